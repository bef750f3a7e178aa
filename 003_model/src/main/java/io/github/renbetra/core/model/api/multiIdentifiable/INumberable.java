package io.github.renbetra.core.model.api.multiIdentifiable;

import javax.persistence.Column;

/**
 * This class provide interface that deals with business number or code. This attribute is
 * descriptive of the business object for a user point of view.
 */
public interface INumberable
{
	/**
	 * The column is non-null and unique, with at most 500 characters, so two objects cannot share
	 * a number.
	 */
	@Column(name = "number", nullable = false, length = 500, unique = true)
	String getNumber();

	void setNumber(String aNumber);
}
