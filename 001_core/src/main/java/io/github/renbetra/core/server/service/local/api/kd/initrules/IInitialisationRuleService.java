/*
 * Declares the contract for storing initialisation rules tied to types. Rule content is supplied
 * as an InputStream and read back as a String or as a byte array. deleteRule takes a String oid,
 * the enable, disable and update methods take a String uid, and getInitRuleClob takes a Long oid.
 */
package io.github.renbetra.core.server.service.local.api.kd.initrules;

import io.github.renbetra.core.model.api.rule.InitialisationRule;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface IInitialisationRuleService {

	/**
	 * Besides the stream, createRule takes a file name and a parameter map. It declares
	 * VLVetoException, as updateContent does, while the enable, disable and delete methods declare
	 * only VLException.
	 */
	public abstract void createRule(InitialisationRule rule, Map<String, Object> params, InputStream in, String fileName) throws VLException, VLVetoException;

	public abstract void deleteRule(String oid) throws VLException;

	public abstract InitialisationRule enableRule(String uid) throws VLException;

	public abstract InitialisationRule disableRule(String uid) throws VLException;

	public abstract InitialisationRule updateContent(String uid, InputStream in) throws VLException, VLVetoException;

	public abstract InitialisationRule getRuleForType(Type type) throws VLException;

	public abstract String getRuleClobForType(Type creatorType) throws VLException;

	public abstract InitialisationRule getRuleByName(String string);

	public abstract byte[] getInitRuleClob(Long oid);

	public abstract List<InitialisationRule> getInitRulesInContainer(String oid);

}
