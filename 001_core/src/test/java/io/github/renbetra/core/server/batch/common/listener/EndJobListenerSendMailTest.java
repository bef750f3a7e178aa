/*
 * Tests EndJobListenerSendMail, which publishes a SendEmailEvent at the end of an export job. The
 * listener is built without Spring, so its publisher, user service and persistable service are set
 * by reflection with mocks, and a mocked Shiro subject is bound to the thread so the running user
 * can be resolved to an account. Job parameters choose the error and success template names, the
 * CC list, whether to mail on success and whether to attach the export result. Each test captures
 * the single published event and checks its recipients, subject, template id and attached files.
 */
package io.github.renbetra.core.server.batch.common.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.test.util.ReflectionTestUtils;

import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.util.ENTemplate;
import io.github.renbetra.core.server.service.event.SendEmailEvent;
import io.github.renbetra.core.server.service.local.api.kd.IPersistableService;
import io.github.renbetra.core.server.service.local.api.people.IUserService;

class EndJobListenerSendMailTest {

	/**
	 * Created with new, so none of its fields are injected except those set in setUp.
	 */
	private final EndJobListenerSendMail listener = new EndJobListenerSendMail();

	private final ApplicationEventPublisher publisher = mock(ApplicationEventPublisher.class);

	private final IPersistableService ps = mock(IPersistableService.class);

	/**
	 * A relative path that is only compared through File equality; no file has to exist on disk.
	 */
	private final Path log = Paths.get("work", "export.log");

	@BeforeEach
	void setUp() {
		IUserService users = mock(IUserService.class);
		UserAccount account = new UserAccount();
		account.setLogin("jdoe");
		when(users.getAccountWithLogin("jdoe")).thenReturn(account);
		Subject subject = mock(Subject.class);
		when(subject.getPrincipal()).thenReturn("jdoe");
		// Shiro's SecurityUtils reads the subject from this thread context, so the listener sees
		// the mocked principal. tearDown must unbind it or it leaks into later tests on the same
		// thread.
		ThreadContext.bind(subject);
		ReflectionTestUtils.setField(listener, "publisher", publisher);
		ReflectionTestUtils.setField(listener, "userService", users);
		ReflectionTestUtils.setField(listener, "ps", ps);
		ENTemplate template = new ENTemplate();
		template.setInternalName("exportMail");
		template.setMessageTitle("Export done");
		// any() makes both template names return the same template, so the tests tell error from
		// success only by the query's toString. The mail's subject and id come from this
		// template's title and internal name.
		when(ps.findOne(eq(ENTemplate.class), any())).thenReturn(template);
	}

	@AfterEach
	void tearDown() {
		ThreadContext.unbindSubject();
	}

	/**
	 * mail.on.error is always true and only mail.on.success varies. The CC value is separated by
	 * ';', so "boss;ops" should give two recipients. output.file.path is the export result that
	 * can be attached.
	 */
	private JobExecution exportJob(ExitStatus status, boolean mailOnSuccess) {
		JobExecution job = new JobExecution(1L, new JobParametersBuilder().addString("job.task.type", "job.task.type.export")
				.addString("mail.on.error", "true").addString("mail.on.success", String.valueOf(mailOnSuccess))
				.addString("email.error.template.name", "failedMail").addString("email.success.template.name", "doneMail")
				.addString("email.users.cc", "boss;ops").addString("attach.export.result", "true")
				.addString("output.file.path", "work/result.csv").toJobParameters());
		job.setExitStatus(status);
		// The log path is stored as a Path under the same key the log pre-processor fills.
		job.getExecutionContext().put("log.file.path", log);
		return job;
	}

	private SendEmailEvent sentMail() {
		// An Object captor selects the publishEvent(Object) overload. verify with no count also
		// requires exactly one publish.
		ArgumentCaptor<Object> event = ArgumentCaptor.forClass(Object.class);
		verify(publisher).publishEvent(event.capture());
		return (SendEmailEvent) event.getValue();
	}

	private static List<File> files(SendEmailEvent mail) {
		return mail.getAttachments().stream().map(a -> a.getFile()).collect(Collectors.toList());
	}

	@Test
	void failedExportMailsTheLogWithTheErrorTemplateToCcsAndUser() {
		// FAILED still mails even though mailOnSuccess is false, because mail.on.error is true.
		listener.afterJob(exportJob(ExitStatus.FAILED, false));

		SendEmailEvent mail = sentMail();
		verify(ps).findOne(eq(ENTemplate.class), argThat(query -> query.toString().contains("failedMail")));
		// CC recipients come first in the parameter's order, then the login of the running user.
		assertEquals(List.of("boss", "ops", "jdoe"), mail.getRecipients());
		assertEquals(List.of("Export done", "exportMail"), List.of(mail.getSubject(), mail.getTemplateId()));
		// Only the log is attached on failure, even though attach.export.result is true.
		assertEquals(List.of(log.toFile()), files(mail));
	}

	@Test
	void completedExportMailsTheResultOnlyWhenAsked() {
		listener.afterJob(exportJob(new ExitStatus("COMPLETED"), false));
		// With mail.on.success false, a completed job publishes nothing at all.
		verifyNoInteractions(publisher);

		// The same listener and mocks are reused, so sentMail's exactly-once check also confirms
		// that the first call published nothing.
		listener.afterJob(exportJob(new ExitStatus("COMPLETED"), true));

		verify(ps).findOne(eq(ENTemplate.class), argThat(query -> query.toString().contains("doneMail")));
		// With attach.export.result true, the result file comes first and the log follows.
		assertEquals(List.of(new File("work/result.csv"), log.toFile()), files(sentMail()));
	}
}
