package io.github.renbetra.core.server.service.local;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

/**
 * A business rule applied to a service event; throwing a veto stops the operation.
 */
public interface IVetoableBusinessRule {

	void apply(VLServiceEvent event) throws VLVetoException, VLException;
}
