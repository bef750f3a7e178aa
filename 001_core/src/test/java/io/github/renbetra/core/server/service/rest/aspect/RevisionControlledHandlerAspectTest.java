/*
 * Tests the around advice setBusinessType of RevisionControlledHandlerAspect, which after the
 * intercepted call fills master attributes on each returned item. The join point and its signature
 * are mocked so that proceed returns a prepared result and getMethod returns one of two dummy
 * methods, whose RevisionControlled setting the aspect reads. Each item is reloaded through the
 * persistable service by full identifier, and the versioned service gives its master, whose number
 * appears in the master attributes. Loading is skipped when master attributes exist, when the
 * result carries a message, or when loadMaster is false; a missing master fails the call.
 */
package io.github.renbetra.core.server.service.rest.aspect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.OperationMessage;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.part.Element;
import io.github.renbetra.core.model.part.ElementMaster;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.IPersistableService;
import io.github.renbetra.core.server.service.local.api.kd.version.IVersionedService;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;

class RevisionControlledHandlerAspectTest {

	private final RevisionControlledHandlerAspect aspect = new RevisionControlledHandlerAspect();

	private final CoreServicesLocator services = mock(CoreServicesLocator.class);

	private final IPersistableService persistables = mock(IPersistableService.class);

	private final IVersionedService versioned = mock(IVersionedService.class);

	private final Element element = new Element();

	private final ElementMaster master = new ElementMaster();

	/**
	 * With the annotation's default values the aspect loads the master.
	 */
	@RevisionControlled
	void loading() {
	}

	@RevisionControlled(loadMaster = false)
	void notLoading() {
	}

	@BeforeEach
	void setUp() throws Exception {
		ReflectionTestUtils.setField(aspect, "coreServices", services);
		when(services.persistableService()).thenReturn(persistables);
		when(services.versionedService()).thenReturn(versioned);
		element.setOid(5L);
		master.setNumber("P-1");
		doReturn(element).when(persistables).findById(element.getFullIdentifier());
		when(versioned.getIteratedMaster(element)).thenReturn(master);
	}

	/**
	 * The aspect learns which annotation applies only through signature.getMethod().
	 * getDeclaredMethod also finds these package-private dummies, and the advice's own return
	 * value is passed back.
	 */
	private Object around(String method, Object result) throws Throwable {
		ProceedingJoinPoint joinPoint = mock(ProceedingJoinPoint.class);
		MethodSignature signature = mock(MethodSignature.class);
		when(joinPoint.proceed()).thenReturn(result);
		when(joinPoint.getSignature()).thenReturn(signature);
		when(signature.getMethod()).thenReturn(getClass().getDeclaredMethod(method));
		return aspect.setBusinessType(joinPoint);
	}

	@Test
	void masterIsFoundThroughTheBase64IdOfTheTransferredObject() throws Throwable {
		SingleResult result = new SingleResult();
		result.setData(TransferUtils.toOperationData(element));

		// The advice returns the very object that proceed produced, filled in place.
		assertSame(result, around("loading", result));

		assertEquals("P-1", result.getData().getMasterAttributes().getString("number"));
	}

	@Test
	void masterIsNotLoadedWhenPresentFailedOrNotAsked() throws Throwable {
		SingleResult withMaster = new SingleResult();
		withMaster.setData(TransferUtils.toOperationData(element));
		// A number already present must survive untouched, so an item that has master attributes
		// is left alone.
		withMaster.getData().getMasterAttributes().put("number", "P-0");
		SingleResult failed = new SingleResult();
		failed.setData(TransferUtils.toOperationData(element));
		// A result with any message, here one titled "error", is not enriched.
		failed.addMessage(new OperationMessage.OperationMessageBuilder().title("error").build());
		SingleResult notAsked = new SingleResult();
		notAsked.setData(TransferUtils.toOperationData(element));

		around("loading", withMaster);
		around("loading", failed);
		around("notLoading", notAsked);

		// No lookup at all across the three calls proves none of them tried to load a master.
		verifyNoInteractions(persistables);
		assertEquals("P-0", withMaster.getData().getMasterAttributes().getString("number"));
		assertTrue(notAsked.getData().getMasterAttributes().isEmpty());
	}

	@Test
	void everyItemOfAMultipleResultGetsItsMasterAndAMissingOneFailsTheRequest() throws Throwable {
		Element other = new Element();
		other.setOid(6L);
		doReturn(other).when(persistables).findById(other.getFullIdentifier());
		when(versioned.getIteratedMaster(other)).thenThrow(new VLObjectNotFoundException("gone"));
		MultipleResult result = new MultipleResult();
		// Two transfers of the same element; each item must get its own master attributes.
		List<OperationData> datas = TransferUtils.toOperationData(List.of(element, element));
		result.setData(datas);

		around("loading", result);
		datas.forEach(d -> assertEquals("P-1", d.getMasterAttributes().getString("number")));

		// The second item's master lookup throws, and the advice passes the exception on instead
		// of skipping that item.
		result.setData(TransferUtils.toOperationData(List.of(element, other)));
		assertThrows(VLObjectNotFoundException.class, () -> around("loading", result));
	}
}
