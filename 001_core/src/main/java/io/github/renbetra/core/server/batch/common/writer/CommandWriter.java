/*
 * Sends every line of a written chunk on to the writer beans of its command. The command, column 0
 * trimmed, selects a row definition in the mapping that the step's ImportLineReader loaded on its
 * first read. Writing therefore depends on that reader having read first.
 */
package io.github.renbetra.core.server.batch.common.writer;

import io.github.renbetra.core.server.batch.common.bean.UpdateLineBean;
import io.github.renbetra.core.server.batch.common.reader.ImportLineReader;

import java.util.Collections;
import java.util.List;

import org.springframework.batch.core.configuration.annotation.StepScope;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Hands each line to the writer beans its command names in the mapping (writers-ref, comma
 * separated), in that order.
 */
@Component("commandWriter")
@StepScope
public class CommandWriter implements ItemWriter<UpdateLineBean>, ApplicationContextAware {

	@Autowired
	private ImportLineReader reader;

	private ApplicationContext applicationContext;

	@Override
	@SuppressWarnings("unchecked")
	public void write(List<? extends UpdateLineBean> lines) throws Exception {
		for (UpdateLineBean line : lines) {
			// The reader is step-scoped like this writer, so it is the instance that read this
			// chunk and its definition is already set. The command is trimmed as the reader
			// trimmed it, so " ADD_USER" finds the same row definition.
			String writers = reader.getDefinition().getRowDefinition(line.getString(0).trim()).getWriters();
			// Names are trimmed, so "a, b" calls bean a, then bean b. Each gets a one-line list,
			// so one line's failure is reported on its own.
			for (String writer : writers.split(",")) {
				((ItemWriter<UpdateLineBean>) applicationContext.getBean(writer.trim())).write(Collections.singletonList(line));
			}
		}
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}
}
