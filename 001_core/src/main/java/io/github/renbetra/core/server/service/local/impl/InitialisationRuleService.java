/*
 * Validates and stores initialisation rules whose content is an XML template, and looks rules up
 * by name, type, id or container. Creating a rule or replacing its content follows one path: read
 * the whole stream into text, reject empty text, validate it against a schema bundled on the
 * classpath, then write the text into the rule's content field and persist it. Enable, disable,
 * delete and content updates first resolve the rule with getRuleByName and fail with "Rule not
 * found" when it returns null.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.impl.JPAQuery;

import io.github.renbetra.core.model.api.rule.InitialisationRule;
import io.github.renbetra.core.model.api.rule.QInitialisationRule;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IContainedService;
import io.github.renbetra.core.server.service.local.api.kd.initrules.IInitialisationRuleService;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.xml.sax.SAXException;

@Component("InitialisationRuleService")
public class InitialisationRuleService  implements IInitialisationRuleService {

	/**
	 * Classpath location of the schema that every template is validated against; it is resolved
	 * relative to this class on each validation call.
	 */
	private final static String INITULE_TEMPLATE_XDS_VO1 = "/xsd/oirTemplate_01.xsd";

	@Autowired
	private DAOLocator daoHelper;
	
	@Autowired
	private IContainedService cs;
	
	@Override
	public void createRule(InitialisationRule rule, Map<String, Object> attributes,
			InputStream content, String container) throws VLException, VLVetoException {
		
		// The name and description limits are checked before the stream is read, so a
		// 256-character name fails with VLException and the content is never read.
		validateInternal(rule, attributes, true);
		
		final StringBuffer buffer = new StringBuffer();
		// Lines are joined with "\n", so CRLF line ends become "\n" and a trailing newline is
		// dropped; bytes are decoded with the platform default charset. If reading fails, the
		// stack trace is printed and nothing is appended, so the blank check below rejects the
		// template.
		try (BufferedReader buf = new BufferedReader(new InputStreamReader(content))) {
			String out = buf.lines().collect(Collectors.joining("\n"));
			buffer.append(out);
		}
		catch(IOException e) {
			e.printStackTrace();
		}
		
		if(StringUtils.isBlank(buffer.toString())) {
			throw new VLVetoException("Template can not be empty.");
		}
		
		if(!validateTemplate(buffer.toString())) {
			throw new VLVetoException("Template in not valid");
		}

		rule.setContentClob(buffer.toString());
		// The container is assigned before the save, so the rule is first persisted already inside
		// its container.
		cs.setContainer(rule, container);
		daoHelper.persistableDao().save(rule);
		
	}
	
	/**
	 * Reports failure as false rather than by throwing; a schema that cannot be loaded and a
	 * template that breaks the schema give the same false result.
	 */
	private boolean validateTemplate(String template) {
		boolean result = true;
		final SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
		try {
			final Schema schema = schemaFactory.newSchema(this.getClass().getResource(INITULE_TEMPLATE_XDS_VO1));
			final Validator validator = schema.newValidator();
			// do not resolve external DTDs or schemas referenced by the template
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
			validator.validate(new StreamSource(new ByteArrayInputStream(template.getBytes())));
		} catch(SAXException | IOException  e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	/**
	 * The name is required and capped at 255 characters; the description may be blank but is also
	 * capped at 255 when present.
	 */
	private void validateInternal(InitialisationRule rule, Map<String, Object> attributes, boolean create) throws VLException {

		if(StringUtils.isBlank(rule.getName()) || rule.getName().length() > 255 ) {
			throw new VLException("Invalid name");
		}
		
		if(StringUtils.isNotBlank(rule.getDescription()) && rule.getDescription().length() > 255 ) {
			throw new VLException("Invalid Description");
		}
	}
	
	

	@Override
	public void deleteRule(String name) throws VLException {
		InitialisationRule initialisationRule	= getRuleByName(name);
		if(initialisationRule == null) {
			throw new VLException("Rule not found : " + name);
		}
		
		daoHelper.persistableDao().delete(initialisationRule);
	}
	
	
	@Override
	public InitialisationRule enableRule(String name) throws VLException {
		InitialisationRule persistableInitialisationRule = getRuleByName(name);
		if(persistableInitialisationRule == null) {
			throw new VLException("Rule not found : " + name);
		}
		persistableInitialisationRule.setIsEnabled(true);
		daoHelper.persistableDao().mergeAndFlush(persistableInitialisationRule);
		return persistableInitialisationRule;
	}

	@Override
	public InitialisationRule disableRule(String name) throws VLException {
		
		InitialisationRule persistableInitialisationRule = getRuleByName(name);
		if(persistableInitialisationRule == null) {
			throw new VLException("Rule not found : " + name);
		}
		persistableInitialisationRule.setIsEnabled(false);
		daoHelper.persistableDao().mergeAndFlush(persistableInitialisationRule);
		return persistableInitialisationRule;
	}
	
	
	@Override
	public InitialisationRule updateContent(String name, InputStream content)
			throws VLException, VLVetoException {
		
		InitialisationRule rule = getRuleByName(name);
		if(rule == null) {
			throw new VLException("Rule not found : " + name);
		}
		
		// A null stream is rejected here; an empty stream, or one that fails to read, leaves the
		// buffer empty and is rejected by the length check below.
		if(content == null) {
			throw new VLVetoException("Template can not be empty.");
		}
		

		final StringBuffer buffer = new StringBuffer();
		try (BufferedReader buf = new BufferedReader(new InputStreamReader(content))) {
			String out = buf.lines().collect(Collectors.joining("\n"));
			buffer.append(out);
		}
		catch(IOException e) {
			e.printStackTrace();
		}
		
		if(buffer.length() == 0) {
			throw new VLVetoException("Template can not be empty.");
		}
		
		if(!validateTemplate(buffer.toString())) {
			throw new VLVetoException("Template in not valid");
		}
		
		rule.setContentClob(buffer.toString());
		daoHelper.persistableDao().mergeAndFlush(rule);
		return daoHelper.persistableDao().mergeAndFlush(rule);
		
	}
	

	@Override
	public InitialisationRule getRuleForType(Type type) throws VLException {
		return daoHelper.initRulesDao().getRuleFor(type);
	}


	@Override
	public String getRuleClobForType(Type type) throws VLException {
		return daoHelper.initRulesDao().getRuleClobFor(type);
	}


	@Override
	public InitialisationRule getRuleByName(String name) {
		// A blank or null name returns null without a query, which the other methods treat as not
		// found.
		if(StringUtils.isBlank(name)) {
			return null;
		}
		return daoHelper.initRulesDao().getRuleByName(name);
	}
	
	@Override
	public byte[] getInitRuleClob(Long id) {
		// The stored template text is returned as bytes in the platform default charset.
		final InitialisationRule rule = daoHelper.persistableDao().findById(id, InitialisationRule.class);
		return rule.getContentClob().getBytes();
	}
	
	@Override
	public List<InitialisationRule> getInitRulesInContainer(final String containerPath) {
		// Selects the rules whose container path equals containerPath exactly, sorted by name
		// ascending; when nothing matches, the list is empty.
		final QInitialisationRule initialisationRule = QInitialisationRule.initialisationRule;
		final JPAQuery query = daoHelper.persistableDao()
								.from(initialisationRule)
								.where(initialisationRule.containerInfo.container.path.eq(containerPath))
								.orderBy(initialisationRule.name.asc());
		return query.list(initialisationRule);
	}
}
