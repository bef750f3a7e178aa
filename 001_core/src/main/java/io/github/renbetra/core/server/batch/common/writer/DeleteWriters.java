package io.github.renbetra.core.server.batch.common.writer;

import io.github.renbetra.core.model.api.version.IIterated;
import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.batch.common.bean.UpdateLineBean;
import io.github.renbetra.core.server.batch.common.writer.ImportWriters.LineWriter;
import io.github.renbetra.core.server.service.CoreServicesLocator;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The writers of the standard delete, named by the delete mapping's writers-ref. A line's target
 * entity is a link whose roles, or an iteration whose master, the line's editors found; a line
 * naming nothing found is skipped.
 */
@Configuration
public class DeleteWriters {

	@Autowired
	private CoreServicesLocator services;

	/**
	 * Deletes the master with all its iterations.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> deleteMasterWriter() {
		return (LineWriter) line -> {
			Master master = ((IIterated) line.getTargetEntity()).getMaster();
			if (master == null) {
				throw new IllegalArgumentException("no master to delete");
			}
			services.versionedService().deleteMaster(master);
		};
	}

	/**
	 * Deletes the link of the line's class between its two roles.
	 */
	@Bean
	public ItemWriter<UpdateLineBean> deleteLinkWriter() {
		return (LineWriter) line -> {
			ObjectToObjectLink<?, ?> link = (ObjectToObjectLink<?, ?>) line.getTargetEntity();
			if (link.getRoleA() == null || link.getRoleB() == null) {
				throw new IllegalArgumentException("no link to delete");
			}
			services.objectLinkService().deleteLinkBetween(((Persistable) link.getRoleA()).getFullIdentifier(), link.getClass(),
					((Persistable) link.getRoleB()).getFullIdentifier());
		};
	}
}
