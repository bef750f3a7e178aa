package io.github.renbetra.core.server.service.local.rules;

import io.github.renbetra.core.model.people.person.eventing.PostCreatePersonEvent;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

/**
 * System rule applied to a created person before the post create event is published.
 */
public interface IPostCreateUserSystemRule {

	void apply(PostCreatePersonEvent event) throws VLVetoException, VLException;
}
