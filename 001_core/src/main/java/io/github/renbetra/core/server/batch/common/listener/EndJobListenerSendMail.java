package io.github.renbetra.core.server.batch.common.listener;

import com.mysema.query.types.expr.BooleanExpression;

import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.util.ENTemplate;
import io.github.renbetra.core.model.util.QENTemplate;
import io.github.renbetra.core.server.ServerProperties;
import io.github.renbetra.core.server.service.event.SendEmailEvent;
import io.github.renbetra.core.server.service.local.api.kd.IPersistableService;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IContainedService;
import io.github.renbetra.core.server.service.local.api.people.IUserService;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobExecutionListener;
import org.springframework.batch.core.JobParameter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.core.io.FileSystemResource;
import org.springframework.stereotype.Component;

/**
 * Generic job execution listener.
 * <p>
 * Sends a mail to notify users at the end of the job.
 * </p>
 */
@Component
public class EndJobListenerSendMail implements JobExecutionListener {

    /** Logger **/
    private static final Logger LOGGER = LoggerFactory.getLogger(EndJobListenerSendMail.class);

    /** Sender display name **/
    private static final String SYSTEM_EMAIL_SENDER_DISPLAY_NAME = "system.email.display.name";

    /** Environment mode **/
    private static final String ENV_MODE = "env.mode";

    /** The sender email address **/
    private static final String SYSTEM_EMAIL_SENDER = "system.email.sender";

    /** Spring event publisher **/
    @Autowired
    private ApplicationEventPublisher publisher;

    /** User business service **/
    @Autowired
    private IUserService userService;

    /** Persitable service **/
    @Autowired
    private IPersistableService ps;

    /** Service **/
    @Autowired
    private IContainedService service;

    @Override
    public void beforeJob(JobExecution jobExecution) {
        
    }

    @Override
    public void afterJob(JobExecution jobExecution) {
        try {
    
            boolean isExport = false;
            // Do we have to send a mail ?
            Map<String, JobParameter> jobParameters = jobExecution.getJobParameters().getParameters();
            String taskType = (String) jobParameters.get("job.task.type").getValue();
            if(taskType.equalsIgnoreCase("job.task.type.export")) {
                isExport = true;
                LOGGER.debug("Batch job is an export job");
            }

            boolean needToSendEmail = needToSendEmail(jobExecution);
            if(needToSendEmail) {
                if (isExport) {
                    LOGGER.debug("Begin processing mail sending for export");
                    handleExportEmail(jobExecution);
                    LOGGER.debug("End processing mail sending for export");
                }
                else {
                    LOGGER.debug("Begin processing mail sending for import");
                    handleImportEmail(jobExecution);
                    LOGGER.debug("End processing mail sending for import");
                }
            }
        } catch (Exception e) {
            LOGGER.error("Catched error", e);
        }
    }

    private void handleExportEmail(JobExecution jobExecution) throws Exception {
        ENTemplate mailTemplate = getMailTemplate(jobExecution);
        if(mailTemplate == null) {
            throw new Exception("Trying to find mail but associated template not found");
        }

        String mailTitle = mailTemplate.getMessageTitle();

        @SuppressWarnings("unused")
        final Map<String, Object> model = new HashMap<String, Object>();
        String env = ServerProperties.getProperty(ENV_MODE);

        model.put(ENV_MODE, env);

        boolean attachResult = false;
        Map<String, JobParameter> jobParameters = jobExecution.getJobParameters().getParameters();

        if(jobParameters.get("attach.export.result") != null) {
            Object attachExportResult = jobParameters.get("attach.export.result").getValue();
            attachResult = attachExportResult != null && Boolean.valueOf((String) attachExportResult);
        }

        List<FileSystemResource> attachments = new ArrayList<>();
        if (isJobSuccess(jobExecution) && attachResult) {
            attachments.add(getExportResult(jobExecution));
        }
        attachments.add(getLogFile(jobExecution));
        sendMail(getMailRecipients(jobExecution), mailTitle, mailTemplate.getInternalName(), attachments);
    }

    private void handleImportEmail(JobExecution jobExecution) throws Exception {
        ENTemplate mailTemplate = getMailTemplate(jobExecution);
        if(mailTemplate == null) {
            LOGGER.error("Trying to find mail but associated template not found");
            return;
        }

        String mailTitle = mailTemplate.getMessageTitle();

        @SuppressWarnings("unused")
        final Map<String, Object> model = new HashMap<String, Object>();
        String env = ServerProperties.getProperty(ENV_MODE);

        model.put(ENV_MODE, env);

        List<FileSystemResource> attachments = new ArrayList<>();
        attachments.add(getLogFile(jobExecution));
        sendMail(getMailRecipients(jobExecution), mailTitle, mailTemplate.getInternalName(), attachments);
    }

    /**
     * Does this job needs to send mail to user ?
     */
    private boolean needToSendEmail(JobExecution jobExecution) {
        Map<String, JobParameter> jobParameters = jobExecution.getJobParameters().getParameters();
        String emailUserOnError = jobParameters.get("mail.on.error").getValue().toString();
        String emailUserOnSuccess = jobParameters.get("mail.on.success").getValue().toString();

        ExitStatus existatus = jobExecution.getExitStatus();

        if (existatus.getExitCode().equals(ExitStatus.COMPLETED.getExitCode())) {
            return Boolean.valueOf(emailUserOnSuccess);
        } else if (existatus.getExitCode().equals(ExitStatus.FAILED.getExitCode())
            || existatus.getExitCode().equals(ExitStatus.STOPPED.getExitCode())
            || existatus.getExitCode().equals(ExitStatus.UNKNOWN.getExitCode())) {

            return Boolean.valueOf(emailUserOnError);
        }

        return false;
    }

    /**
     * Recipients: the cc addresses from the job parameters, then the current user's login.
     */
    private String[] getMailRecipients(JobExecution jobExecution) {
        String login = (String) SecurityUtils.getSubject().getPrincipal();

        String[] result = null;
        if (login != null) {
            UserAccount to = userService.getAccountWithLogin(login);
            
            String cc = jobExecution.getJobParameters().getString("email.users.cc");
            List<String> ccs = new ArrayList<>();
            if(StringUtils.isNotBlank(cc)) {
                ccs.addAll(Arrays.asList(cc.split(";")));
            }

            result = new String[ccs.size() + 1];

            int index;
            for (index = 0; index < ccs.size(); index++) {
                result[index] = ccs.get(index);
            }
            result[index] = to.getLogin();
        }
        return result;
    }

    /**
     * send email
     */
    private void sendMail(String[] to, String title, String contentTemplateId,
        List<FileSystemResource> attachments) {

        if (to != null && to.length > 0) {
            try {
                // express the event and publish it
                SendEmailEvent sendEmailEvent = new SendEmailEvent();
                sendEmailEvent.setTokens(null);
                sendEmailEvent.setSubject(title);
                sendEmailEvent.setTemplateId(contentTemplateId);
                sendEmailEvent.setContainerPath("/");
                sendEmailEvent.setRecipients(Arrays.asList(to));
                sendEmailEvent.setAttachments(attachments);

                ServerProperties.getProperty(SYSTEM_EMAIL_SENDER_DISPLAY_NAME);
                String from = ServerProperties.getProperty(SYSTEM_EMAIL_SENDER);

                sendEmailEvent.setSender(from);
                publisher.publishEvent(sendEmailEvent);
            } catch (Exception e) {
                LOGGER.error("Catched error", e);
            }
        }
    }

    private FileSystemResource getLogFile(JobExecution jobExecution) {
        Path logFilePath = (Path) jobExecution.getExecutionContext().get("log.file.path");
        return new FileSystemResource(logFilePath.toFile());
    }

    private FileSystemResource getExportResult(JobExecution jobExecution) {
        String outpath = jobExecution.getJobParameters().getString("output.file.path");

        return new FileSystemResource(outpath);
    }

    @SuppressWarnings("unused")
    private FileSystemResource getAllZipped(JobExecution jobExecution) {
        String workDir = jobExecution.getJobParameters().getString("working.dir");
        return new FileSystemResource(workDir + File.separator + "job-result.zip");
    }

    private ENTemplate getMailTemplate(JobExecution jobExecution) {
        Map<String, JobParameter> jobParameters = jobExecution.getJobParameters().getParameters();
        String errorTemplateName = jobParameters.get("email.error.template.name").getValue().toString();
        String successTemplateName = jobParameters.get("email.success.template.name").getValue().toString();

        QENTemplate qenTemplate = new QENTemplate("entity");

        BooleanExpression query = null;

        ExitStatus existatus = jobExecution.getExitStatus();
        if(LOGGER.isDebugEnabled()) {
            LOGGER.debug("Job exit status: " + existatus);
        }

        if (existatus.getExitCode().equals(ExitStatus.COMPLETED.getExitCode())) {
            query = qenTemplate.internalName.eq(successTemplateName);
            if(LOGGER.isDebugEnabled()) {
                LOGGER.debug("Querying for mail template : " + successTemplateName);
            }
        }

        if (existatus.getExitCode().equals(ExitStatus.FAILED.getExitCode())
            || existatus.getExitCode().equals(ExitStatus.STOPPED.getExitCode())
            || existatus.getExitCode().equals(ExitStatus.UNKNOWN.getExitCode())) {
            query = qenTemplate.internalName.eq(errorTemplateName);

            if(LOGGER.isDebugEnabled()) {
                LOGGER.debug("Querying for mail template : " + errorTemplateName);
            }
        }

        if(query != null) {
            if(LOGGER.isDebugEnabled()) {
                LOGGER.debug(query.toString());
            }
            return ps.findOne(ENTemplate.class, query);
        }
        return null;
    }

    private boolean isJobSuccess(JobExecution jobExecution) {
        ExitStatus existatus = jobExecution.getExitStatus();

        return existatus.getExitCode().equals(ExitStatus.COMPLETED.getExitCode());
    }

    @SuppressWarnings("unused")
    private boolean isJobFailed(JobExecution jobExecution) {
        ExitStatus existatus = jobExecution.getExitStatus();

        if (existatus.getExitCode().equals(ExitStatus.FAILED.getExitCode())
            || existatus.getExitCode().equals(ExitStatus.STOPPED.getExitCode())
            || existatus.getExitCode().equals(ExitStatus.UNKNOWN.getExitCode())) {

            return true;
        }

        return false;
    }
}
