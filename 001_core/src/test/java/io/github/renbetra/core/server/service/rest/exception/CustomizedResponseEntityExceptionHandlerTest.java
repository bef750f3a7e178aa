/*
 * Throws each failure listed in EXPECTED from a one-endpoint controller and checks what
 * CustomizedResponseEntityExceptionHandler answers: the HTTP status, then the title, detail and
 * code of the first message in the JSON body. The controller picks its exception by position among
 * the map's keys. The test walks the entries in the same order, so request index and expected
 * entry stay paired. The message source echoes codes, so an expected title or detail is either the
 * code the handler looks up or the exception's own text.
 */
package io.github.renbetra.core.server.service.rest.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authz.UnauthorizedException;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.StaticMessageSource;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.github.renbetra.core.bridge.exception.OperationException;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLTerminalStateException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;

class CustomizedResponseEntityExceptionHandlerTest {

	/** Failure thrown by the controller -> status, then title, detail and code of the first message. */
	private static final Map<Exception, List<Object>> EXPECTED = new LinkedHashMap<>();
	static {
		EXPECTED.put(new VLVetoException("Locked"), List.of(422, "Locked", "Locked", ""));
		EXPECTED.put(new VLValidationException("Too long"), List.of(422, "VL_VALIDATION_TITLE_TITLE", "Too long", ""));
		EXPECTED.put(new IllegalRestArgumentException("bad id"), List.of(400, "VL_BAD_REQUEST", "Please verify arguments", ""));
		EXPECTED.put(new VLTerminalStateException("end"), List.of(400, "VL_LIFECYCLE_EXCEPTION_TITLE",
				"VL_LIFECYCLE_TERMINAL_STATE_EXCEPTION_MESSAGE", "FUNCTIONAL_ERROR"));
		EXPECTED.put(new VLException("x"), List.of(400, "GENERAL_ERROR_MESSAGE_TITLE", "GENERAL_ERROR_MESSAGE_BODY", "FUNCTIONAL_ERROR"));
		EXPECTED.put(new OperationException("op failed"), List.of(400, "GENERAL_ERROR_MESSAGE_TITLE", "op failed", "FUNCTIONAL_ERROR"));
		EXPECTED.put(new IncorrectCredentialsException(), List.of(400, "INVALID_CREDENTIALS_MESSAGE_TITLE",
				"INVALID_CREDENTIALS_MESSAGE_BODY", ""));
		EXPECTED.put(new UnauthorizedException(), List.of(401, "VL_ACCESS_DENIED", "VL_ACCESS_DENIED", ""));
		// The veto sits two causes deep. The expected answer keeps its text "Locked" for title and
		// detail, but with status 500.
		EXPECTED.put(new RuntimeException(new IllegalStateException(new VLVetoException("Locked"))),
				List.of(500, "Locked", "Locked", ""));
		// The expected response is 204 with no message. The missing nodes read back as empty
		// strings through asText(""), giving ["", "", ""] after the status.
		EXPECTED.put(new VLObjectNotFoundException("gone"), List.of(204, "", "", ""));
		EXPECTED.put(new IllegalStateException("boom"), List.of(500, "GENERAL_ERROR_MESSAGE_TITLE", "boom", "TECHNICAL_ERROR"));
	}

	@RestController
	static class FailingController {
		@GetMapping("/fail/{index}")
		public Object fail(@PathVariable int index) throws Exception {
			// The key array is rebuilt on each call in insertion order. Index 0 is the
			// VLVetoException and index 10 is the IllegalStateException.
			throw EXPECTED.keySet().toArray(new Exception[0])[index];
		}
	}

	private static MockMvc mvc() {
		StaticMessageSource ms = new StaticMessageSource();
		// An unregistered code resolves to itself, so a lookup of "VL_BAD_REQUEST" returns
		// "VL_BAD_REQUEST".
		ms.setUseCodeAsDefaultMessage(true);
		ValidationErrorTranslator et = new ValidationErrorTranslator();
		// The fields named "ms" and "et" are set by reflection because no Spring context is
		// started. The handler and its translator share one message source.
		ReflectionTestUtils.setField(et, "ms", ms);
		CustomizedResponseEntityExceptionHandler handler = new CustomizedResponseEntityExceptionHandler();
		ReflectionTestUtils.setField(handler, "ms", ms);
		ReflectionTestUtils.setField(handler, "et", et);
		// Only this controller and this handler are registered, so no other advice can answer the
		// failures.
		return MockMvcBuilders.standaloneSetup(new FailingController()).setControllerAdvice(handler).build();
	}

	@Test
	void failuresAnswerTheirStatusWithAnErrorMessage() throws Exception {
		MockMvc mvc = mvc();
		int index = 0;
		for (Map.Entry<Exception, List<Object>> expected : EXPECTED.entrySet()) {
			// The post-increment sends /fail/0 for the first entry and then advances, keeping the
			// request index equal to the entry's position.
			MockHttpServletResponse response = mvc.perform(MockMvcRequestBuilders.get("/fail/" + index++))
					.andReturn().getResponse();
			// path() yields a missing node rather than null when "messages" or its first element
			// is absent, so the reads below need no null checks.
			JsonNode message = new ObjectMapper().readTree(response.getContentAsString()).path("messages").path(0);
			String name = expected.getKey().getClass().getSimpleName();

			// All four values are compared as one list, so a failure shows every field at once.
			// The exception's simple name labels which case failed.
			assertEquals(expected.getValue(), List.of(response.getStatus(), message.path("title").asText(""),
					message.path("detail").asText(""), message.path("code").asText("")), name);
		}
	}

}
