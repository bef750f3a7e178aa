/*
 * Enriches the result of an intercepted call after it has run: setBusinessType proceeds, then
 * reads three annotations on the invoked method. In that order it adds container and business type
 * JSON (SetBusinessData), relationship mapping values (RelashionShips) and master JSON
 * (RevisionControlled) to the OperationData inside a SingleResult or MultipleResult. Each lookup
 * reads the string in the data's "fullId" attribute, loads the object through the shared
 * CoreServicesLocator and stores an unproxied JSON copy. Results with a business error are left
 * untouched. Any exception during enrichment is printed and swallowed, so the caller still
 * receives the original value.
 */
package io.github.renbetra.core.server.service.rest.aspect;

import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.IContained;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.api.version.IIterated;
import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.utils.ObjectIdentifierUtils;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Stream;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class fill attributes that need heavy loading such as 
 * 
 * 1- object type
 * 2- container
 * 3- master
 * 
 * according to @RevisionControlled, @SetBusinessData, @RelashionShips 
 * annotations.
 */
public class BusinessDataHandlerAspect {

	/**
	 * The RenbetraServices
	 */
	@Autowired
	private CoreServicesLocator coreServices;

	/**
	 * Around-style advice: the target call's own exceptions propagate after a stack trace is
	 * printed, while enrichment failures never replace its return value.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Object setBusinessType(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {

		Object value = null;
		try {
			value = proceedingJoinPoint.proceed();
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw e;
		}

		// Any failure below is printed and ignored so value is still returned, including a
		// ClassCastException when resultType does not match the actual result.
		try {
			MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
			Method method = signature.getMethod();

			// Get annotation setBusinessData
			SetBusinessData setBusinessData = method.getDeclaredAnnotation(SetBusinessData.class);

			if (setBusinessData != null) {
				Class resultType = setBusinessData.resultType();
				boolean setContainer = setBusinessData.container();
				boolean setType = setBusinessData.type();
				boolean setNested = setBusinessData.nested();

				handleBusinessData(value, resultType, setContainer, setType, setNested);
			}

			
			RelashionShips relashionShips = method.getDeclaredAnnotation(RelashionShips.class);
			if(relashionShips!=null) {
				handleRelashionShips(value, relashionShips);
			}
			
			RevisionControlled revisionControlled = method.getDeclaredAnnotation(RevisionControlled.class);

			if (revisionControlled != null) {
				// Here loadMaster is not consulted; the presence of the annotation alone triggers
				// master loading.
				handleRevisionControlledData(value, revisionControlled);
			}


		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return value;
	}


	/**
	 * Add if necessary master data to response
	 * 
	 * @param target
	 * @param revisionControlled
	 */
	public void handleRevisionControlledData(Object target,
											 RevisionControlled revisionControlled) {
		// A null or unrecognised target matches neither branch and is left as it is.
		if (target instanceof SingleResult) {
			SingleResult result = (SingleResult) target;
			if (result != null && !result.hasBusinessError()) {
				OperationData data = result.getData();
				try {
					// A single result keeps any master attributes it already has, and only an
					// empty set triggers the lookup; a missing object is printed and skipped.
					if (data != null && data.getMasterAttributes().isEmpty()) {
						setMaster(data);
					}
				}
				catch (VLObjectNotFoundException ex) {
					ex.printStackTrace();
				}
			}
		}
		else if (target instanceof MultipleResult) {
			MultipleResult result = (MultipleResult) target;
			if (result != null && !result.hasBusinessError()) {
				List<OperationData> datas = result.getData();
				// Unlike the single case, every element is looked up regardless of its existing
				// master attributes, and one missing object does not stop the others.
				datas.forEach(data -> {
				try {
					setMaster(data);
				}
				catch (VLObjectNotFoundException ex) {
					ex.printStackTrace();
				}
				});
			}
		}
	}

	public void handleRelashionShips(Object target, RelashionShips relashionShips) {
		if (target instanceof SingleResult) {
			SingleResult result = (SingleResult) target;
			if (result != null && !result.hasBusinessError()) {
				OperationData data = result.getData();
				// data is statically typed OperationData, so this call resolves to the overload
				// below rather than recursing.
				handleRelashionShips(data, relashionShips);
			}
		}
		else if (target instanceof MultipleResult) {
			MultipleResult result = (MultipleResult) target;
			if (result != null && !result.hasBusinessError()) {
				List<OperationData> datas = result.getData();
				datas.forEach(data -> {
					handleRelashionShips(data, relashionShips);
				});
			}
		}
	}

	/**
	 * Handle relashionShips data
	 * @param operationData
	 * @param relashionShips
	 */
	public void handleRelashionShips(OperationData operationData, RelashionShips relashionShips) {
		if(operationData!=null) {
			// getValue returns null for any key absent from the mapping properties.
			Stream.of(relashionShips.roleBsDomainClass()).forEach(e -> {
				String value = EntitiesMappingUtils.getValue(e);
				operationData.getRelationships().put(e, value);
			});
		}
	}

	/**
	 * @param target
	 * @param resultType
	 * @param setContainer
	 * @param setType
	 * @param setNested
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void handleBusinessData(Object target,
								   Class resultType,
								   boolean setContainer,
								   boolean setType,
								   boolean setNested) {
		// isAssignableFrom picks the branch whose result class can be assigned to resultType.
		// SingleResult or any of its supertypes, such as Object, selects the single branch even
		// for a MultipleResult target, because the cast is not checked against target.
		if (resultType.isAssignableFrom(SingleResult.class)) {
			SingleResult result = (SingleResult) target;
			if (result != null && !result.hasBusinessError()) {
				handleSingleResutData(result, resultType, setContainer, setType, setNested);
			}
		}
		else if (resultType.isAssignableFrom(MultipleResult.class)) {
			MultipleResult result = (MultipleResult) target;
			if (result != null && !result.hasBusinessError()) {
				handleMultipleResutData(result, setContainer, setType, setNested);
			}
		}
	}

	public void handleMultipleResutData(MultipleResult target,
										boolean setContainer,
										boolean setType,
										boolean setNested) {
		List<OperationData> operationDatas = target.getData();

		if (operationDatas != null && operationDatas.size() > 0) {
			operationDatas.forEach(data -> {
				if (setContainer) {
					setContainer(data);
				}

				if (setType) {
					setEmBusinessType(data);
				}

				// Nested data always gets both container and type, whatever setContainer and
				// setType say.
				if (setNested && data.getNestedAttributes() != null) {
					OperationData nestedData = data.getNestedAttributes();
					setContainer(nestedData);
					setEmBusinessType(nestedData);
				}
			});
		}
	}

	public void handleSingleResutData(SingleResult target,
									  Class resultType,
									  boolean setContainer,
									  boolean setType,
									  boolean setNested) {
		OperationData data = target.getData();

		if (data != null) {
			if (setContainer) { setContainer(data); }

			if (setType) { setEmBusinessType(data); }
		}

		if (setNested && data != null && data.getNestedAttributes() != null) {
			OperationData nestedData = data.getNestedAttributes();
			setContainer(nestedData);
			setEmBusinessType(nestedData);
		}
	}

	
	/**
	 * Finds the master of an object with getIteratedMaster() and set it to OperationData
	 * @param operationData
	 * @throws VLObjectNotFoundException
	 */
	public void setMaster(OperationData operationData) throws VLObjectNotFoundException {
		// The full identifier is read directly from the fullId attribute here, whereas
		// RevisionControlledHandlerAspect decodes it from id.
		String fullId = (String) operationData.getAttributes().get("fullId");

		Persistable iterated = (Persistable) coreServices.persistableService().findById(fullId);
		// A null or non-iterated object leaves the master attributes unchanged.
		if (iterated instanceof IIterated) {
			Master master = coreServices.versionedService().getIteratedMaster((IIterated) iterated);
			JSONObject jsonObject = TransferUtils.toUnproxiedJson(master);
			operationData.setMasterAttributes(jsonObject);
		}
	}

	public void setEmBusinessType(OperationData operationData) {
		if (operationData != null) {
			String fullId = (String) operationData.getAttributes().get("fullId");
			// Identifiers ending in ApplicationContainer skip the per-object type lookup; every
			// such object gets the Application container type resolved under the root container.
			boolean isAppContainer = fullId.endsWith("ApplicationContainer");

			Persistable persistable = (Persistable) coreServices.persistableService().findById(fullId);
			if (!isAppContainer) {
				// Objects whose class does not implement ITypeManaged get no business type from
				// this branch.
				if (ITypeManaged.class.isAssignableFrom(persistable.getClass())) {
					Type type = coreServices.typeManagedService().getTypeOf((ITypeManaged) persistable);
					JSONObject jsonObject = TransferUtils.toUnproxiedJson(type);
					operationData.setBusinessType(jsonObject);
				}
			}
			else {
				Container rootContainer = coreServices.containerService().getContainerByPath("/");
				Type applContainerType = coreServices.typeService().getTypeByLogicalPath("io.github.renbetra.Container/Application",
						false, rootContainer);

				JSONObject jsonObject = TransferUtils.toUnproxiedJson(applContainerType);
				operationData.setBusinessType(jsonObject);
			}

			// internalType comes from the loaded object in both branches and is added only when it
			// is non-blank.
			String internalType = TransferUtils.getInternalType(persistable);
			if (StringUtils.isNotBlank(internalType)) {
				operationData.getBusinessType().put("internalType", internalType);
			}
		}
	}

	public void setContainer(OperationData operationData) {
		if (operationData != null) {
			String fullId = (String) operationData.getAttributes().get("fullId");
			boolean isAppContainer = fullId.endsWith("ApplicationContainer");

			if (!isAppContainer) {
				// The domain class is derived from the identifier itself, so the object is loaded
				// only when that class implements IContained.
				Class businessClass = ObjectIdentifierUtils.getDomainClassOf(fullId);

				if (IContained.class.isAssignableFrom(businessClass)) {
					Persistable persistable = (Persistable) coreServices.persistableService().findById(fullId);
					Container container = coreServices.containerService().getContainerOf((IContained) persistable);

					JSONObject jsonObject = TransferUtils.toUnproxiedJson(container);
					operationData.setContainer(jsonObject);
				}
			}
		}
	}
}
