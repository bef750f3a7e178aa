/*
 * Scans the compiled model classes for mapping annotations and registers every one with a
 * Hibernate session factory on an in-memory H2 database. One session stores a container and a type
 * in a committed transaction, and a second session reads them back. The factory is closed before
 * the service registry is destroyed, and the registry is destroyed even when building fails.
 */
package io.github.renbetra.core.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.persistence.Embeddable;
import javax.persistence.Entity;
import javax.persistence.MappedSuperclass;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistry;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.junit.jupiter.api.Test;

import io.github.renbetra.core.model.api.composite.ContainerInfoFactory;
import io.github.renbetra.core.model.api.composite.StandardContainer;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.persistable.CompositeForeignKey;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Builds Hibernate over every mapped class of the model on H2, creating the schema, then stores and
 * reads back a container and a type in it.
 */
class EntityMappingTest {

	@Test
	void allEntitiesMapAndCreateTheirSchema() throws Exception {
		List<Class<?>> mapped = mappedClasses();
		// Stops here if the scan finds too few classes, so a wrong root cannot let the test pass
		// on a near-empty schema.
		assertTrue(mapped.size() > 100, "mapped classes found: " + mapped.size());

		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the rows
		// committed by the storing session are still there for the reading one. NON_KEYWORDS=VALUE
		// lets H2 accept VALUE as a column name, and "create" builds the schema when the factory
		// is built.
		StandardServiceRegistry registry = new StandardServiceRegistryBuilder()
				.applySetting("hibernate.connection.url", "jdbc:h2:mem:model;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE")
				.applySetting("hibernate.connection.username", "sa")
				.applySetting("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
				.applySetting("hibernate.hbm2ddl.auto", "create")
				// a DDL statement that fails would otherwise only be logged
				.applySetting("hibernate.hbm2ddl.halt_on_error", "true")
				.build();
		MetadataSources sources = new MetadataSources(registry);
		// A bad mapping on any of these classes surfaces as an exception from buildMetadata or
		// buildSessionFactory below.
		mapped.forEach(sources::addAnnotatedClass);
		try (SessionFactory factory = sources.buildMetadata().buildSessionFactory()) {
			String containerId = storeContainerWithType(factory);
			// A new session, so the values come from the database and not from the first session's
			// cache.
			try (Session session = factory.openSession()) {
				// getSingleResult throws unless exactly one type lies in the container with path
				// /Application.
				Type type = session.createQuery("select t from Type t where t.containerInfo.container.path = :path", Type.class)
						.setParameter("path", "/Application").getSingleResult();
				assertTrue(type.isEnabled());
				assertFalse(type.isInstanciable());
				// the container is a lazy proxy of the abstract Container
				assertEquals(containerId, type.getContainer().getFullIdentifier());
				// The proxy's oid loads the concrete StandardContainer, whose owner is then read.
				StandardContainer container = session.get(StandardContainer.class, type.getContainer().getOid());
				// The owner round trip: the key built from "7:" plus the class name is stored and
				// read back unchanged.
				assertEquals("7:" + UserAccount.class.getName(), container.getOwner().getReferencedFullIdentifier());
			}
		} finally {
			StandardServiceRegistryBuilder.destroy(registry);
		}
	}

	/** Stores a container and a type in it, and returns the container's full identifier. */
	private static String storeContainerWithType(SessionFactory factory) {
		try (Session session = factory.openSession()) {
			// The persists only reach the database through the commit below.
			session.beginTransaction();
			StandardContainer container = new StandardContainer();
			container.setName("Application");
			container.setPath("/Application");
			container.setOwner(new CompositeForeignKey("7:" + UserAccount.class.getName()));
			Type type = new Type();
			type.setLogicalName("Part");
			type.setLogicalPath("Part");
			type.setDisplayName("Part");
			type.setEnabled(true);
			type.setInstanciable(false);
			// Ties the type to the container before either is persisted, so the query above can
			// reach the container through containerInfo.
			type.setContainerInfo(ContainerInfoFactory.createContainerInfo(container));
			for (Persistable persistable : List.of(container, type)) {
				// Both objects get the same creation and modification user before persist.
				persistable.getPersistenceInfo().setCreatedBy("admin");
				persistable.getPersistenceInfo().setLastModifiedBy("admin");
				session.persist(persistable);
			}
			session.getTransaction().commit();
			// Read after the commit, once the oid is assigned, so it has the form oid:class name,
			// checked in FullIdentifierTest.
			return container.getFullIdentifier();
		}
	}

	/** The @Entity, @Embeddable and @MappedSuperclass classes under the model package. */
	private static List<Class<?>> mappedClasses() throws Exception {
		// The walk starts where Persistable was loaded from, the directory of compiled classes.
		Path root = Path.of(Persistable.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		try (Stream<Path> files = Files.walk(root.resolve("io/github/renbetra/core/model"))) {
			List<Class<?>> result = new ArrayList<>();
			for (Path file : files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList())) {
				// Turns a relative file path into a dotted name; for example
				// io/github/renbetra/core/model/workflow/WorkflowTemplate.class becomes
				// io.github.renbetra.core.model.workflow.WorkflowTemplate.class.
				String name = root.relativize(file).toString().replace(File.separatorChar, '.');
				// Dropping the last 6 characters removes ".class". Passing false loads the class
				// without running its static initializers.
				Class<?> c = Class.forName(name.substring(0, name.length() - 6), false, EntityMappingTest.class.getClassLoader());
				if (c.isAnnotationPresent(Entity.class) || c.isAnnotationPresent(Embeddable.class)
						|| c.isAnnotationPresent(MappedSuperclass.class)) {
					result.add(c);
				}
			}
			return result;
		}
	}
}
