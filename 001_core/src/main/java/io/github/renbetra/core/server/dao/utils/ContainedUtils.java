package io.github.renbetra.core.server.dao.utils;

import com.mysema.query.types.expr.BooleanExpression;
import com.mysema.query.types.path.PathBuilder;

import io.github.renbetra.core.model.api.composite.Container;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Container conditions for queries on contained objects. The queried entity must have the alias
 * "entity".
 */
public class ContainedUtils {

	private static final String PATH_SEPARATOR = "/";

	/**
	 * The application container is stored under "/" but contained paths start with "/Application".
	 */
	private static final String APPLICATION_PATH = "/Application";

	/**
	 * Entities of the given class held by the container, or also by one of its parents when
	 * includeParents is set. Parents are read from the container path: "/acme/sales" has the
	 * parents "/acme" and "/", "/Application/sales" has "/".
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static BooleanExpression parentContainerCondition(Container container, Class<?> cls, boolean includeParents) {
		PathBuilder<Container> containerPath = new PathBuilder(cls, "entity").get("containerInfo").get("container",
				Container.class);
		BooleanExpression condition = containerPath.eq(container);

		if (includeParents) {
			List<String> parentPaths = parentPathsOf(container.getPath());
			if (!parentPaths.isEmpty()) {
				condition = condition.or(containerPath.getString("path").in(parentPaths));
			}
		}
		return condition;
	}

	/**
	 * The parent paths of a container path, the closest first.
	 */
	public static List<String> parentPathsOf(String path) {
		List<String> parentPaths = new ArrayList<>();
		String parentPath = path;
		while (parentPath.length() > 1) {
			parentPath = StringUtils.substringBeforeLast(parentPath, PATH_SEPARATOR);
			if (parentPath.isEmpty() || APPLICATION_PATH.equals(parentPath)) {
				parentPath = PATH_SEPARATOR;
			}
			parentPaths.add(parentPath);
		}
		return parentPaths;
	}
}
