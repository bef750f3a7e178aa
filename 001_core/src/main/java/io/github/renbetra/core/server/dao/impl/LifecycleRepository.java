/*
 * Queries lifecycle definitions and their masters within a container hierarchy, and turns a stored
 * lifecycle definition into its template text and ordered state names. Container filtering comes
 * from ContainedUtils, whose condition is built on the alias "entity", so the query roots here are
 * created with that alias. loadLifecycleClob reads the persisted content, decodes it, and passes
 * the text to statesOf, which parses the XML and collects the state names.
 */
package io.github.renbetra.core.server.dao.impl;

import com.mysema.query.jpa.JPQLQuery;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycle;
import io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleMaster;
import io.github.renbetra.core.server.dao.api.ILifecycleRepository;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;
import io.github.renbetra.core.server.dao.utils.ContainedUtils;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.shiro.crypto.hash.Md5Hash;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@Component
@Transactional
public class LifecycleRepository implements ILifecycleRepository {

	/** The state names in the lifecycle XML, in order */
	private static final String STATE_NAMES = "/lifecycle/states/state/name";

	@Autowired
	private IPersistableRepository persistableRepository;

	/**
	 * Lifecycles of the parent containers count too: they are found by name from the child ones.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public boolean existLifecycleWithName(String name, Container container) {
		// Aliased "entity" because the container condition from ContainedUtils is built on that
		// alias; parent containers are always included here.
		QLifecycleMaster master = new QLifecycleMaster("entity");
		return persistableRepository.from(master)
				.where(master.name.eq(name).and(ContainedUtils.parentContainerCondition(container, LifecycleMaster.class, true)))
				.exists();
	}

	/**
	 * The primary content holds the XML definition, Base64 encoded: it becomes the template and its
	 * state names the states of the lifecycle.
	 */
	@Override
	public void loadLifecycleClob(Lifecycle lifecycle) {
		// Without a SUPPORTS override this method takes the class-level default, so it joins the
		// current transaction or starts one. The entity is reloaded by oid to reach its content,
		// while the results are set on the object passed in.
		Lifecycle persistent = persistableRepository.findById(lifecycle.getOid(), Lifecycle.class);
		byte[] data = persistent.getContentInfo().getPrimaryContent().getLocation().getContent();
		// The stored bytes are read as text in the platform default charset and
		// Md5Hash.fromBase64String only Base64-decodes them; no hashing takes place. The decoded
		// bytes become a String again in the default charset.
		lifecycle.setTemplate(new String(Md5Hash.fromBase64String(new String(data)).getBytes()));
		// The states are derived from the template set just above, so these two lines must stay in
		// this order.
		lifecycle.setStates(statesOf(lifecycle.getTemplate()));
	}

	/**
	 * The latest iteration of each lifecycle.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public PageResult getAllLifecycles(Container container, PageRequest pageRequest, boolean includeParentItems) {
		QLifecycle lifecycle = new QLifecycle("entity");
		// Parent containers count only when includeParentItems is set; readPage then cuts the
		// requested page from this query.
		JPQLQuery query = persistableRepository.from(lifecycle).where(lifecycle.iterationInfo.isLatestIteration.isTrue()
				.and(ContainedUtils.parentContainerCondition(container, Lifecycle.class, includeParentItems)));
		return persistableRepository.readPage(query, lifecycle, pageRequest);
	}

	private List<String> statesOf(String template) {
		try {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// With DOCTYPE declarations disallowed, a template that contains one fails to parse
			// and ends in the IllegalArgumentException below.
			builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// XPath returns the name nodes in document order: a template with states named Draft
			// then Released yields [Draft, Released], and one without states yields an empty list.
			NodeList names = (NodeList) XPathFactory.newInstance().newXPath().evaluate(STATE_NAMES,
					builderFactory.newDocumentBuilder().parse(new InputSource(new StringReader(template))),
					XPathConstants.NODESET);
			List<String> states = new ArrayList<>();
			for (int i = 0; i < names.getLength(); i++) {
				states.add(names.item(i).getTextContent());
			}
			return states;
		} catch (XPathExpressionException | ParserConfigurationException | SAXException | IOException e) {
			// Every parsing or configuration failure surfaces as this one unchecked exception,
			// with the cause kept.
			throw new IllegalArgumentException("Invalid lifecycle definition.", e);
		}
	}
}
