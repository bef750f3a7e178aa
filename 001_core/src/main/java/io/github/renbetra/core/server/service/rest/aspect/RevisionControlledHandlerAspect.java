/*
 * Around advice bound to methods of classes in the secure controller package whose names end in
 * Facade. After such a call returns, a method annotated RevisionControlled with loadMaster true
 * gets the master of each returned iteration attached as unproxied JSON. Lookups go through the
 * shared CoreServicesLocator, and the full identifier is recovered by Base64-decoding the data's
 * id attribute. Unlike the business-data enrichment, failures here propagate to the caller instead
 * of being swallowed, so a missing object turns a successful call into an error.
 */
package io.github.renbetra.core.server.service.rest.aspect;

import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.model.api.version.IIterated;
import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;

import java.lang.reflect.Method;
import java.util.Base64;
import java.util.List;

import net.sf.json.JSONObject;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;

@Aspect
@Configuration
public class RevisionControlledHandlerAspect {
	
	/**
	 * The RenbetraServices
	 */
	@Autowired
	private CoreServicesLocator coreServices;
	
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Around(value = "execution(* io.github.renbetra.core.server.service.rest.controller.secure.*Facade.*(..))")
	public Object setBusinessType(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		Object value = null;
		try {
			value = proceedingJoinPoint.proceed();
		} catch (Throwable e) {
			throw e;
		}

		try {
			MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
			Method method = signature.getMethod();

			// Get annotation revisionControlled
			RevisionControlled revisionControlled = method.getDeclaredAnnotation(RevisionControlled.class);

			// With loadMaster false, or with no annotation, value passes through unchanged.
			if (revisionControlled != null && revisionControlled.loadMaster()) {
				handleRevisionControlledData(value, revisionControlled);
			}
			return value;
		}
		catch (Exception e) {
			throw e;
		}
	}
	
	
	/**
	 * Add if necessary master data to response
	 * 
	 * @param target
	 * @param revisionControlled
	 * @throws VLObjectNotFoundException 
	 */
	public void handleRevisionControlledData(Object target,
			RevisionControlled revisionControlled) throws VLObjectNotFoundException {
		if (target instanceof SingleResult) {
			SingleResult result = (SingleResult) target;
			if (result != null && !result.hasBusinessError()) {
				OperationData data = result.getData();
				try {
					// A single result is enriched only when its master attributes are empty, so
					// data that already carries a master skips the lookup.
					if (data != null && data.getMasterAttributes().isEmpty()) {
						setMaster(data);
					}
				}
				catch (VLObjectNotFoundException e) {
					throw e;
				}
			}
		}
		else if (target instanceof MultipleResult) {
			MultipleResult result = (MultipleResult) target;
			if (result != null && !result.hasBusinessError()) {
				List<OperationData> datas = result.getData();
				// Every element is enriched, and the first VLObjectNotFoundException aborts the
				// loop, leaving earlier elements enriched and later ones not.
				for(OperationData d : datas) {
					setMaster(d);
				}
			}
		}
	}
	
	
	/**
	 * Finds the master of an object with getIteratedMaster() and set it to OperationData
	 * @param operationData
	 * @throws VLObjectNotFoundException
	 */
	public void setMaster(OperationData operationData) throws VLObjectNotFoundException {
		String encodedId = (String) operationData.getAttributes().get("id");
		// Both the byte conversion and the decoded string use the platform default charset; a null
		// id throws NullPointerException and malformed Base64 throws IllegalArgumentException.
		String fullId = new String(Base64.getDecoder().decode(encodedId.getBytes()));
		
		Persistable iterated = (Persistable) coreServices.persistableService().findById(fullId);
		// Only iterated objects have a master; any other object leaves the data unchanged.
		if (iterated instanceof IIterated) {
			Master master = coreServices.versionedService().getIteratedMaster((IIterated) iterated);
			JSONObject jsonObject = TransferUtils.toUnproxiedJson(master);
			operationData.setMasterAttributes(jsonObject);
		}
	}
}
