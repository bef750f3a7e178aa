/*
 * Sends a success or error notification about the running job through INotificationService, as a
 * Spring Batch tasklet. execute hands the job execution to sendNotification. That method reads the
 * job name and two flags from the job parameters, derives an outcome from the exit statuses of the
 * steps recorded so far, and builds at most one Notification. Any exception, including one caused
 * by a missing parameter, is logged and swallowed, so this step always returns FINISHED.
 */
package io.github.renbetra.core.server.batch.common.batchlet;

import io.github.renbetra.core.model.subscription.Notification;
import io.github.renbetra.core.model.subscription.NotificationType;
import io.github.renbetra.core.server.service.local.api.kd.messages.INotificationService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParameter;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This batchlet sends notification to an user
 *
 */
@Component
public class SendNotificationTask implements Tasklet
{
	private static Logger LOG = LoggerFactory.getLogger(SendNotificationTask.class);

	@Autowired
	private INotificationService notificationService;

	/**
	 *
	 * @see org.springframework.batch.core.step.tasklet.Tasklet#execute(org.springframework.batch.core.StepContribution,
	 *      org.springframework.batch.core.scope.context.ChunkContext)
	 */
	@Override
	public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) throws Exception {
		try {
			sendNotification(chunkContext.getStepContext().getStepExecution().getJobExecution());
		}
		catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
		return RepeatStatus.FINISHED;
	}

	/**
	 * Send notification
	 */
	private void sendNotification(JobExecution jobExecution)
	{
		Map<String, JobParameter> jobParameters = jobExecution.getJobParameters().getParameters();
		// All three parameters must be present: get returns null for a missing key, and the
		// resulting NullPointerException is caught and logged in execute, so no notification is
		// sent.
		String jobName = (String) jobParameters.get("job.name").getValue();
		String notifyUserOnError = jobParameters.get("notify.on.error").getValue().toString();
		String notifyUserOnSuccess = jobParameters.get("notify.on.success").getValue()
				.toString();

		Notification notification = new Notification();
		// Inside this step the job's own status is still UNKNOWN: the steps run so far tell it.
		ExitStatus exitStatus = jobExecution.getStepExecutions().stream().map(StepExecution::getExitStatus)
				.reduce(ExitStatus.COMPLETED, ExitStatus::and);
		// ExitStatus.and keeps the more severe of two statuses, so COMPLETED followed by FAILED
		// gives FAILED; with no steps the seed COMPLETED stands. Any other code, such as STOPPED
		// or a custom one, counts as not completed.
		boolean completed = exitStatus.getExitCode().equals(ExitStatus.COMPLETED.getExitCode());

		try {
			// Boolean.valueOf is true only for the text "true" in any letter case, so "yes" or "1"
			// leaves the notification off. Because completed selects exactly one branch, the
			// shared Notification object is filled and sent at most once.
			if (Boolean.valueOf(notifyUserOnError) && !completed) {
				String title = "Job [%s] completed with error";
				String content = "Processing of job  completed with error.";

				notification.setSubject(String.format(title, jobName));
				// getBytes with a charset name declares UnsupportedEncodingException, which the
				// surrounding catch handles.
				notification.setContent(content.getBytes("UTF-8"));
				notification.setType(NotificationType.ERROR);
				notificationService.createNotification(notification);
			}

			if (Boolean.valueOf(notifyUserOnSuccess) && completed) {
				String title = "Job [%s] successfully completed";
				String content = "Processing of job successfully finished.";

				notification.setSubject(String.format(title, jobName));
				notification.setContent(content.getBytes("UTF-8"));
				notification.setType(NotificationType.SUCCESS);

				notificationService.createNotification(notification);
			}
		}
		catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
	}

}
