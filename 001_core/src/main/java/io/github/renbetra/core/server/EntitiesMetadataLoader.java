package io.github.renbetra.core.server;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.reflections.Reflections;
import org.reflections.scanners.SubTypesScanner;
import org.reflections.scanners.TypeAnnotationsScanner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class EntitiesMetadataLoader {

	private static final Logger		LOGGER	= LoggerFactory.getLogger(EntitiesMetadataLoader.class);

	@Inject
	private ServerProperties		applicationConfiguration;

	/**
	 * Keyed by annotation class. The value for each key gathers the matching types across all
	 * scanned packages.
	 */
	private Map<Class<?>, Set<Class<?>>>	knoers	= new HashMap<>();

	/**
	 * Scans the configured packages for types annotated with the configured annotations.
	 */
	@PostConstruct
	public void loadEntitiesMetadata() {
		// Any failure, such as a missing property or an unknown annotation class, ends the scan
		// and is logged; entries found before it stay.
		try {
			// The entries are split on bare commas and not trimmed, so a space next to a class
			// name makes Class.forName fail.
			String[] applicationKnoerClassList = ServerProperties
					.getProperty("application.knoer.annotations.class").split(",");

			String[] applicationScanPackageList = ServerProperties
					.getProperty("application.knoer.scan.package.prefix").split(",");

			for (String packageToScan : applicationScanPackageList) {
				// getTypesAnnotatedWith reads the subtypes index too, so both scanners are needed.
				Reflections reflections = new Reflections(packageToScan, new TypeAnnotationsScanner(), new SubTypesScanner());

				for (String knoerclass : applicationKnoerClassList) {
					@SuppressWarnings("unchecked")
					Class<? extends Annotation> annotation = (Class<? extends Annotation>) Class.forName(knoerclass);
					Set<Class<?>> result = reflections.getTypesAnnotatedWith(annotation);

					// The first package's result set is stored itself, and later packages add into
					// that same set.
					if (knoers.get(annotation) == null) {
						knoers.put(annotation, result);
					}
					else {
						knoers.get(annotation).addAll(result);
					}
				}
			}
		}
		catch (Exception e) {
			LOGGER.error("Entity metadata scan failed; metadata may be partial or empty", e);
		}
	}

	/**
	 * Return the entities annotated with the given annotation class.
	 * 
	 * @param knoerClass the annotation class
	 * @return the annotated entities, empty if none
	 */
	public Set<Class<?>> getEntitiesAnnotatedBy(Class<?> knoerClass) {
		// A known key returns the stored set itself, not a copy. An unknown key gets a new empty
		// set each call.
		if (knoers.containsKey(knoerClass)) {
			return knoers.get(knoerClass);
		}
		return new HashSet<>();
	}
}
