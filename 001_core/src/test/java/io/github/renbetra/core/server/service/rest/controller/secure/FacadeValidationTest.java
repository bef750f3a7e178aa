/*
 * Tests REST facades without a server by wiring them by hand: Mockito mocks replace the services
 * locator and the persistable service, while a real ValidationErrorTranslator renders messages
 * from a StaticMessageSource. setUp makes the persistable mock answer findById for one element
 * with oid 5, and facade injects the locator and translator into a facade's private fields by name
 * with ReflectionTestUtils. Each test then calls one facade method and checks the result it
 * answers or the exception it throws.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.StaticMessageSource;
import org.springframework.test.util.ReflectionTestUtils;

import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.OperationMessage;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleInfo;
import io.github.renbetra.core.model.part.Element;
import io.github.renbetra.core.model.people.account.GroupAccountLink;
import io.github.renbetra.core.model.people.person.Person;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.IPersistableService;
import io.github.renbetra.core.server.service.local.api.kd.contact.IContactableService;
import io.github.renbetra.core.server.service.local.api.kd.objectlink.IObjectToObjectLinkService;
import io.github.renbetra.core.server.service.rest.utils.RestObjectFullId;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.server.utils.ValidationErrorTranslator;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;

class FacadeValidationTest {

	/**
	 * Mock locator; each test stubs the services it must hand out.
	 */
	private final CoreServicesLocator services = mock(CoreServicesLocator.class);

	private final IPersistableService persistables = mock(IPersistableService.class);

	/**
	 * Real translator, given a message source in setUp so that, for example,
	 * VL_VALIDATION_MANDATORY for the field title renders as "title is mandatory".
	 */
	private final ValidationErrorTranslator et = new ValidationErrorTranslator();

	/**
	 * Element given oid 5 in setUp; its full identifier is what the findById stub matches.
	 */
	private final Element element = new Element();

	/**
	 * The element's encoded full identifier as a REST id, rebuilt before each test.
	 */
	private RestObjectFullId id;

	@BeforeEach
	void setUp() {
		StaticMessageSource ms = new StaticMessageSource();
		// Codes with no registered message render as the code itself instead of raising an error.
		ms.setUseCodeAsDefaultMessage(true);
		ms.addMessage("VL_VALIDATION_MANDATORY", Locale.getDefault(), "{0} is mandatory");
		// The translator keeps its message source in a private field named ms, set here by
		// reflection since no Spring context runs.
		ReflectionTestUtils.setField(et, "ms", ms);
		when(services.persistableService()).thenReturn(persistables);
		element.setOid(5L);
		// Only this element's full identifier is stubbed; any other id answers null from the mock,
		// which the missing-root case relies on.
		doReturn(element).when(persistables).findById(element.getFullIdentifier());
		id = new RestObjectFullId(TransferUtils.encodeFullIdentifier(element.getFullIdentifier()));
	}

	/**
	 * The field holding the locator is named differently in each facade, so the caller passes its
	 * name; the translator field is et in all of them.
	 */
	private <T> T facade(T facade, String servicesField) {
		ReflectionTestUtils.setField(facade, servicesField, services);
		ReflectionTestUtils.setField(facade, "et", et);
		return facade;
	}

	@Test
	void countOfRoleBsNeedsAnExistingRootAndCountsOnlyMappedLinkClasses() throws Exception {
		ObjectLinkServiceFacade facade = facade(new ObjectLinkServiceFacade(), "coreServices");
		IObjectToObjectLinkService links = mock(IObjectToObjectLinkService.class);
		when(services.objectLinkService()).thenReturn(links);
		when(links.countRoleBs(element, GroupAccountLink.class)).thenReturn(3L);

		// Link classes are named by simple name: GroupAccountLink gives the stubbed count 3 as a
		// long, while an unknown name must give an Integer 0, since assertEquals compares the
		// boxed values.
		assertEquals(3L, ((MultipleResult) facade.countRoleBs(id, "GroupAccountLink", null)).getMetaData().get("totalElements"));
		assertEquals(0, ((MultipleResult) facade.countRoleBs(id, "NoSuchLink", null)).getMetaData().get("totalElements"));
		// Oid 6 of the Element class has no stub, so findById answers null and the facade throws
		// VLObjectNotFoundException.
		RestObjectFullId missing = new RestObjectFullId(TransferUtils.encodeFullIdentifier("6:" + Element.class.getName()));
		assertThrows(VLObjectNotFoundException.class, () -> facade.countRoleBs(missing, "GroupAccountLink", null));
	}

	@Test
	void stateIsReadFromTheObjectAndEchoesTheEncodedId() throws Exception {
		LifecycleManagedServiceFacade facade = facade(new LifecycleManagedServiceFacade(), "servicesLocator");
		LifecycleInfo lifecycleInfo = new LifecycleInfo();
		lifecycleInfo.setCurrentState("INWORK");
		// The stub hands back this very element, so the lifecycle info set here is what the facade
		// reads.
		element.setLifecycleInfo(lifecycleInfo);

		SingleResult result = (SingleResult) facade.getState(id, null);

		assertEquals("INWORK", result.getData().getAttributes().get("state"));
		// The id attribute echoes the encoded id exactly as it was received.
		assertEquals(id.getOriginaleEncoded(), result.getData().getAttributes().get("id"));
	}

	@Test
	void batchLoadWithoutDomainIsRejected() {
		// No locator is set, so the domain check has to fail before any service is needed.
		BatchServiceFacade facade = new BatchServiceFacade();
		ReflectionTestUtils.setField(facade, "et", et);

		VLValidationException e = assertThrows(VLValidationException.class,
				() -> facade.load2("{\"job.name\":\"standardBatchImport\"}"));
		// The exception's message is the bare code, not a translated text.
		assertEquals("VL_DOMAIN_IS_MANDATORY", e.getMessage());
	}

	@Test
	void invalidWebAddressIsAnsweredAsABusinessErrorNamingTheField() throws Exception {
		ContactableServiceFacade facade = facade(new ContactableServiceFacade(), "services");
		IContactableService contactables = mock(IContactableService.class);
		when(services.contactableService()).thenReturn(contactables);
		Person person = new Person();
		// Oids 7 and 8 keep the person's and the mechanism's identifiers apart from the element's
		// 5 in the shared persistable mock.
		person.setOid(7L);
		ContactMechanism mechanism = new ContactMechanism();
		mechanism.setOid(8L);
		doReturn(person).when(persistables).findById(person.getFullIdentifier());
		doReturn(mechanism).when(persistables).findById(mechanism.getFullIdentifier());

		// A title of a single space counts as missing, as the expected message shows.
		SingleResult result = (SingleResult) facade.setWebContacts(
				new RestObjectFullId(TransferUtils.encodeFullIdentifier(person.getFullIdentifier())),
				new RestObjectFullId(TransferUtils.encodeFullIdentifier(mechanism.getFullIdentifier())), false, null,
				"{\"webAddresses\":[{\"title\":\" \",\"webAddress\":\"https://example.org\"}]}");

		OperationMessage message = result.getMessages().get(0);
		// The failure comes back inside the result as a message with code FUNCTIONAL_ERROR, not as
		// an exception.
		assertEquals(List.of("title is mandatory", "FUNCTIONAL_ERROR"), List.of(message.getDetail(), message.getCode()));
		// The contactable service is not touched when validation fails.
		verifyNoInteractions(contactables);
	}
}
