/*
 * Persists a lifecycle definition whose ordered state names come from an XML template of
 * /lifecycle/states/state/name elements. validateXmlStates parses the template, fills the states
 * list and sets the first and last names as initial and terminal state. nextState and
 * previousState then walk that list by position, so the list must be filled first. allStates
 * re-reads the template and ignores the stored list. Java serialization writes the initial state,
 * terminal state and states after the superclass data.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged;

import io.github.renbetra.core.model.api.composite.IContained;
import io.github.renbetra.core.model.api.contentHolder.ContentInfo;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.api.typed.InternalType;
import io.github.renbetra.core.model.api.version.IIterated;
import io.github.renbetra.core.model.api.version.IterationControlled;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@Entity
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
@Table(name = "VLLIFECYCLE")
@Access(AccessType.PROPERTY)
@InternalType(name = "io.github.renbetra.Lifecycle")
public class Lifecycle extends IterationControlled implements IContained, IContentHolder {

	private static final long serialVersionUID = -4213233098021938920L;

	/**
	 * Raw XML source of the states; it is not mapped to a column and not written by writeExternal.
	 */
	private String template;

	/** The content info */
	private ContentInfo contentInfo;

	/** The initial state */
	private String initialState = "";

	/** The terminal state */
	private String terminalState = "";

	/** List of declared states */
	private List<String> states = new ArrayList<>();

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// writeUTF rejects null, so a missing initial or terminal state is written as an empty
		// string; this write order must match readExternal exactly.
		out.writeUTF(getInitialState() != null ? getInitialState() : "");
		out.writeUTF(getTerminalState() != null ? getTerminalState() : "");
		out.writeObject(getStates());
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		setInitialState(in.readUTF());
		setTerminalState(in.readUTF());
		setStates((List<String>) in.readObject());
	}

	/**
	 * Default constructor
	 */
	public Lifecycle() {

	}

	/**
	 * Default constructor with xml initializer
	 *
	 * @param xmlLifecycleState
	 *            life cycles
	 */
	public Lifecycle(String xmlLifecycleState) {
		// Only stores the XML; states, initialState and terminalState keep their defaults until
		// validateXmlStates runs.
		this.template = xmlLifecycleState;
	}

	/**
	 *
	 * @return the content info
	 */
	@Override
	@Embedded
	public ContentInfo getContentInfo() {
		return contentInfo;
	}

	/**
	 *
	 * @param contentInfo
	 *            set the content info
	 */
	@Override
	public void setContentInfo(ContentInfo contentInfo) {
		this.contentInfo = contentInfo;
	}

	/**
	 * Compute state list from xml validation; the first state is the initial one, the last the
	 * terminal one.
	 */
	@Transient
	public void validateXmlStates() {
		try {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// External entities are not resolved from the template
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builderFactory.setExpandEntityReferences(false);
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			Document xmlDocument = builder.parse(new ByteArrayInputStream(template.getBytes()));
			String expression = "/lifecycle/states/state/name";

			XPath xpath = XPathFactory.newInstance().newXPath();
			NodeList nodes = (NodeList) xpath.compile(expression).evaluate(xmlDocument, XPathConstants.NODESET);
			for (int i = 0; i < nodes.getLength(); i++) {
				// The first child of a name element is its text; a name element with no content
				// adds an empty string in its place.
				if (nodes.item(i).getFirstChild() != null) {
					states.add(nodes.item(i).getFirstChild().getNodeValue());
				} else {
					states.add("");
				}
			}
		} catch (XPathExpressionException | ParserConfigurationException | SAXException | IOException e) {
			throw new IllegalArgumentException("Error occurs when computing state.");
		}

		if (states.size() < 1) {
			throw new IllegalArgumentException("Lifecycle must have a least one lifecyle state.");
		}

		// Example: names A, B, C give initialState A and terminalState C; a single name makes it
		// both initial and terminal.
		setInitialState(states.get(0));
		setTerminalState(states.get(states.size() - 1));
	}

	/**
	 *
	 * @return all states defined for this life cycle.
	 */
	@Transient
	public List<String> allStates() {

		// This local list shadows the states field, so the method neither reads nor changes the
		// validated list.
		List<String> states = new ArrayList<String>();

		try {
			// Create XPathFactory object
			XPathFactory factory = XPathFactory.newInstance();

			// Create XPath object
			XPath xpath = factory.newXPath();

			XPathExpression expr = xpath.compile("/lifecycle/states/state/name/text()");
			// The XPath runs on the template text itself; text() yields no node for an empty name
			// element, so such states are left out here, while validateXmlStates keeps them as
			// empty strings.
			NodeList nodes = (NodeList) expr.evaluate(new InputSource(new StringReader(getTemplate())), XPathConstants.NODESET);

			for (int i = 0; i < nodes.getLength(); i++) {
				states.add(nodes.item(i).getNodeValue());
			}

			return states;
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * compute the next state from current lifecycle state according to its template.
	 *
	 * @param currentState
	 *            The current state
	 */
	@Transient
	public String nextState(String currentState) {

		// Requires a non-empty states list, filled by validateXmlStates, setStates or
		// readExternal.
		if (states == null || states.size() == 0) {
			throw new IllegalArgumentException("Lifecycle state must be validated manually before using it.");
		}

		String nextState = null;
		int stateToReturnIndex = -1;

		// A null currentState never matches, because equals is called on each stored state.
		for (String state : states) {
			if (state.equals(currentState)) {
				// indexOf returns the first occurrence, so with duplicate names the first one
				// decides; a found state always yields an index of at least 1.
				stateToReturnIndex = states.indexOf(currentState) + 1;
				break;
			}
		}

		// With states A, B, C: nextState(A) gives index 1 and returns B; nextState(C) gives 3,
		// equal to the size, and throws the terminal-state error; an unknown name keeps -1 and
		// throws Next state not found.
		if (stateToReturnIndex > 0 && stateToReturnIndex < states.size()) {
			nextState = states.get(stateToReturnIndex);
		}

		if (stateToReturnIndex == states.size()) {
			throw new IllegalArgumentException("Terminal state reached.");
		}

		if (stateToReturnIndex < 0) {
			throw new IllegalArgumentException("Next state not found.");
		}

		return nextState;
	}

	/**
	 * compute the previous state from current lifecycle state according to its template.
	 *
	 * @param currentState
	 *            The current state
	 */
	@Transient
	public String previousState(String currentState) {

		if (states == null || states.size() == 0) {
			throw new IllegalArgumentException("Lifecycle state must be validated manually before using it.");
		}

		String previousState = null;
		int stateToReturnIndex = -1;

		for (String state : states) {
			if (state.equals(currentState)) {
				// With states A, B, C: previousState(C) gives index 1 and returns B, while
				// previousState(A) gives -1 like an unknown name and throws Previous state not
				// found.
				stateToReturnIndex = states.indexOf(state) - 1;
				break;
			}

		}
		if (stateToReturnIndex >= 0) {
			previousState = states.get(stateToReturnIndex);
		}

		if (stateToReturnIndex == states.size()) {
			throw new IllegalArgumentException("Invalid previous current state, no previous state found.");
		}

		if (stateToReturnIndex < 0) {
			throw new IllegalArgumentException("Previous state not found.");
		}

		return previousState;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transient
	public Class<?> getDomainClass() {
		return Lifecycle.class;
	}

	/**
	 * States live in a separate collection table keyed by LIFECYCLE_OID and are loaded eagerly
	 * with the entity.
	 */
	@ElementCollection(fetch = FetchType.EAGER, targetClass = String.class)
	@CollectionTable(name = "VLLIFECYCLE_STATE", joinColumns = @JoinColumn(name = "LIFECYCLE_OID"))
	public List<String> getStates() {
		return states;
	}

	public void setStates(List<String> states) {
		this.states = states;
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode() {
		// The hash uses only _id; a null _id gives 31 * 1 + 0 = 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + (_id == null ? 0 : _id.hashCode());
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof Lifecycle)) {
			return false;
		}
		Lifecycle other = (Lifecycle) obj;
		// Equality rests on oid alone: two lifecycles with null oid are equal, and the template
		// and states play no part.
		if (getOid() == null) {
			if (other.getOid() != null) {
				return false;
			}
		} else if (!getOid().equals(other.getOid())) {
			return false;
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <T extends IIterated> void copyAttributes(T iterated) {
		// Only the template is copied, not the states or the initial and terminal state; the cast
		// throws ClassCastException if the argument is not a Lifecycle.
		setTemplate(((Lifecycle) iterated).getTemplate());
	}

	@Override
	@Transient
	public Class<?> getMasterClass() {
		return LifecycleMaster.class;
	}

	@Transient
	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	/**
	 * Stored as non-null columns of at most 200 characters; the field starts as an empty string,
	 * so an unvalidated lifecycle still has a value.
	 */
	@Column(name = "initial_state", length = 200, nullable = false)
	public String getInitialState() {
		return initialState;
	}

	public void setInitialState(String initialState) {
		this.initialState = initialState;
	}

	@Column(name = "terminal_state", length = 200, nullable = false)
	public String getTerminalState() {
		return terminalState;
	}

	public void setTerminalState(String terminalState) {
		this.terminalState = terminalState;
	}
}
