package io.github.renbetra.core.server.dao.utils;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.support.Expressions;
import com.mysema.query.types.Expression;
import com.mysema.query.types.Order;
import com.mysema.query.types.OrderSpecifier;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathBuilder;

import io.github.renbetra.core.utils.pagination.Direction;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns page requests into QueryDSL offset, limit and order by.
 */
public class QueryDSLHelper {

	/**
	 * Applies the offset, the size (a size of 0 reads everything) and the sorts of the page request
	 * to the query. Sort properties are read on the projection, so they apply only when it is a
	 * path.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void applyPageRequest(Expression<?> projection, JPQLQuery query, PageRequest pageRequest) {
		query.offset(pageRequest.getOffset());
		if (pageRequest.getSize() > 0) {
			query.limit(pageRequest.getSize());
		}

		if (projection instanceof Path) {
			PathBuilder entityPath = new PathBuilder(projection.getType(), ((Path<?>) projection).getMetadata());
			query.orderBy(toOrderSpecifier(entityPath, pageRequest));
		}
	}

	/**
	 * One order specifier per sorted property. A property may be a dotted path such as
	 * "persistenceInfo.createDate".
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static OrderSpecifier[] toOrderSpecifier(PathBuilder<?> entityPath, PageRequest pageRequest) {
		List<OrderSpecifier> orders = new ArrayList<>();
		if (pageRequest.getSort() != null) {
			for (Sort sort : pageRequest.getSort()) {
				Order order = sort.getDirection() == Direction.DESC ? Order.DESC : Order.ASC;
				for (String property : sort.getProperties()) {
					// Plain paths, so that an embedded property is not joined like an entity.
					Path<?> parent = entityPath;
					String[] segments = property.split("\\.");
					for (int i = 0; i < segments.length - 1; i++) {
						parent = Expressions.path(Object.class, parent, segments[i]);
					}
					orders.add(new OrderSpecifier(order,
							Expressions.comparablePath(Comparable.class, parent, segments[segments.length - 1])));
				}
			}
		}
		return orders.toArray(new OrderSpecifier[0]);
	}
}
