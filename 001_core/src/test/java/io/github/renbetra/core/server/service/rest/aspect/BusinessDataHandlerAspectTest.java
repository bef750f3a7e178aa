/*
 * Tests BusinessDataHandlerAspect, which enriches REST result data with container, business type
 * and relationship entries. A mocked CoreServicesLocator is injected by reflection and hands out
 * mocked persistable and container services. The aspect reloads each object through findById,
 * using the full identifier carried in the transferred OperationData, then asks the container and
 * type services about it. The relationship test reads a RelashionShips annotation from a dummy
 * method and expects a map from each listed short name to a class name.
 */
package io.github.renbetra.core.server.service.rest.aspect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.ApplicationContainer;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.StandardContainer;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.part.Element;
import io.github.renbetra.core.model.people.account.GroupAccountLink;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.IPersistableService;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IContainedService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ITypeManagedService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ITypeService;
import io.github.renbetra.core.server.utils.TransferUtils;

class BusinessDataHandlerAspectTest {

	private final BusinessDataHandlerAspect aspect = new BusinessDataHandlerAspect();

	private final CoreServicesLocator services = mock(CoreServicesLocator.class);

	private final IPersistableService persistables = mock(IPersistableService.class);

	private final IContainedService containers = mock(IContainedService.class);

	/**
	 * Carries the annotation for the relationship test. GroupAccountLink names a class, while
	 * NoSuchLink is expected to map to null.
	 */
	@RelashionShips(roleBsDomainClass = { "GroupAccountLink", "NoSuchLink" })
	void linked() {
	}

	@BeforeEach
	void setUp() {
		ReflectionTestUtils.setField(aspect, "coreServices", services);
		when(services.persistableService()).thenReturn(persistables);
		when(services.containerService()).thenReturn(containers);
	}

	/**
	 * Generic so that an ApplicationContainer keeps its own type for the calls made after it.
	 */
	private static <C extends Container> C container(C container, String path) {
		container.setPath(path);
		return container;
	}

	private static Type type(String logicalName) {
		Type type = new Type();
		type.setLogicalName(logicalName);
		return type;
	}

	@Test
	void nestedDataGetsContainerAndTypeWhateverTheFlags() {
		ITypeManagedService types = mock(ITypeManagedService.class);
		when(services.typeManagedService()).thenReturn(types);
		Element element = new Element();
		element.setOid(5L);
		// The stub is keyed by the element's full identifier, so the data from TransferUtils must
		// carry that same identifier for the lookup to match.
		doReturn(element).when(persistables).findById(element.getFullIdentifier());
		when(containers.getContainerOf(element)).thenReturn(container(new StandardContainer(), "/Application/Parts"));
		when(types.getTypeOf(element)).thenReturn(type("Bolt"));
		SingleResult result = new SingleResult();
		result.setData(TransferUtils.toOperationData(element));
		// The nested attributes hold a second transfer of the same element, so both levels resolve
		// to the same mocked container and type.
		result.getData().setNestedAttributes(TransferUtils.toOperationData(element));

		aspect.handleBusinessData(result, SingleResult.class, false, true, true);

		OperationData data = result.getData();
		// With these flags the top-level container stays empty while its business type is filled.
		// The nested data below gets both container and type.
		assertTrue(data.getContainer().isEmpty());
		assertEquals("Bolt", data.getBusinessType().getString("logicalName"));
		// internalType is the simple class name of the reloaded object.
		assertEquals("Element", data.getBusinessType().getString("internalType"));
		assertEquals("/Application/Parts", data.getNestedAttributes().getContainer().getString("path"));
		assertEquals("Bolt", data.getNestedAttributes().getBusinessType().getString("logicalName"));
	}

	@Test
	void applicationContainerHasTheApplicationTypeAndNoContainer() {
		ITypeService typeService = mock(ITypeService.class);
		when(services.typeService()).thenReturn(typeService);
		ApplicationContainer application = container(new ApplicationContainer(), "/Application");
		application.setOid(1L);
		Container root = new StandardContainer();
		doReturn(application).when(persistables).findById(application.getFullIdentifier());
		when(containers.getContainerByPath("/")).thenReturn(root);
		// The type is found by a logical path under the root container, the one the "/" lookup
		// returns. Any other arguments would return null from the mock.
		when(typeService.getTypeByLogicalPath("io.github.renbetra.Container/Application", false, root))
				.thenReturn(type("Application"));
		SingleResult result = new SingleResult();
		result.setData(TransferUtils.toOperationData(application));

		// Even with different flags, the container of an application container stays empty.
		aspect.handleBusinessData(result, SingleResult.class, true, true, false);

		assertTrue(result.getData().getContainer().isEmpty());
		assertEquals("Application", result.getData().getBusinessType().getString("logicalName"));
		assertEquals("ApplicationContainer", result.getData().getBusinessType().getString("internalType"));
	}

	@Test
	void relationshipsNameTheMappedLinkClasses() throws Exception {
		SingleResult result = new SingleResult();
		result.setData(new OperationData());

		// The annotation is read reflectively from the dummy method and passed in as the advice
		// would receive it.
		aspect.handleRelashionShips(result, getClass().getDeclaredMethod("linked").getAnnotation(RelashionShips.class));

		// A HashMap is needed because Map.of rejects the null value expected for NoSuchLink.
		Map<String, String> expected = new HashMap<>();
		expected.put("GroupAccountLink", GroupAccountLink.class.getName());
		expected.put("NoSuchLink", null);
		assertEquals(expected, result.getData().getRelationships());
	}
}
