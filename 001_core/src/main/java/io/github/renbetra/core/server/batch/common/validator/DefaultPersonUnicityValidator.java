/*
 * Rejects a person that already exists before it is persisted. validate casts the object to Person
 * and runs a single exists query that matches first name, last name and birth place ignoring case,
 * and birth date and gender exactly. A match throws a skippable exception. The container and the
 * additional parameters are not read.
 */
package io.github.renbetra.core.server.batch.common.validator;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.people.person.Person;
import io.github.renbetra.core.model.people.person.QPerson;
import io.github.renbetra.core.server.batch.common.exception.VLBatchSkippableException;
import io.github.renbetra.core.server.service.local.impl.DAOLocator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * Person unicity check.
 * </p>
 * 
 */
@Component("DefaultPersonUnicityValidator")
public class DefaultPersonUnicityValidator implements ObjectUniticityValidator {

	/**
	 * Injected by Spring; its persistableDao supplies the query API used below.
	 */
	@Autowired
	private DAOLocator dao;

	/**
	 * Fails if a person with the same first name, last name, birth date, birth
	 * place and gender already exists.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void validate(final Container container, final Object object, final Object additionnalParams)
			throws VLBatchSkippableException {

		// The object must be a Person; any other type fails here with ClassCastException, not with
		// the skippable exception.
		Person p = (Person) object;

		QPerson qperson = QPerson.person;
		// exists() only asks whether a row matches, and one row matching all five criteria is
		// enough.
		boolean sameexist = dao.persistableDao().from(qperson).where(qperson.firstName.equalsIgnoreCase(p.getFirstName())
				.and(qperson.lastName.equalsIgnoreCase(p.getLastName()))
				.and(qperson.birthDate.eq(p.getBirthDate()))
				.and(qperson.birthPlace.equalsIgnoreCase(p.getBirthPlace()))
				.and(qperson.gender.eq(p.getGender())))
				.exists();

		if (sameexist) {
			// The exception is skippable, so the caller decides what to do with the line.
			throw new VLBatchSkippableException("Person with same identity already exist");
		}
	}
}
