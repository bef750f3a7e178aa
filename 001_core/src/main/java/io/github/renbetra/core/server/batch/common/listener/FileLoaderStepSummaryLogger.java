package io.github.renbetra.core.server.batch.common.listener;

import java.text.MessageFormat;

import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.StepExecutionListener;
import org.springframework.stereotype.Component;

@Component
public class FileLoaderStepSummaryLogger implements StepExecutionListener {

	@Override
	public void beforeStep(StepExecution stepExecution) {
		System.out.println(MessageFormat.format("	Begin execution of Step : {0}", stepExecution.getStepName()));
		System.out.println(	"##### at : "+stepExecution.getStartTime());
	}

	@Override
	public ExitStatus afterStep(StepExecution stepExecution) {
		System.out.println(MessageFormat.format("	End execution of step : {0}",stepExecution.getStepName()));
		System.out.println(	"##### at : "+stepExecution.getEndTime());
		return null;
	}
}
