/*
 * Builds paged JPQL searches over persisted entities in one container, and serves lists of
 * searchable types read from an XML configuration. basicSearchEntity filters one domain class by
 * container, optional type and, for iterated classes, iteration criteria. rcEntitySearch joins an
 * iteration class to its master class, combining predicates from buildIterationExpression and
 * buildMasterExpression. Both builders turn "data.attributes.search_query..." parameter keys into
 * string predicates through handleStringExpression. The searchable type configuration is
 * unmarshalled on first use into a static field that later calls on any instance reuse.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.types.expr.BooleanExpression;
import com.mysema.query.types.path.PathBuilder;
import com.mysema.query.types.path.PathBuilderFactory;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerInfo;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.api.version.IIterated;
import io.github.renbetra.core.model.document.DocumentMaster;
import io.github.renbetra.core.model.part.ElementMaster;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.search.QSearch;
import io.github.renbetra.core.server.ServerProperties;
import io.github.renbetra.core.server.service.local.api.kd.IPersistableService;
import io.github.renbetra.core.server.service.local.api.utils.ISearchService;
import io.github.renbetra.core.server.service.local.utils.ConfigurationXML;
import io.github.renbetra.core.server.service.local.utils.SearchableTypeContextXML;
import io.github.renbetra.core.server.service.local.utils.SearchableTypeRootContextXML;
import io.github.renbetra.core.server.service.local.utils.SearchableTypeXML;
import io.github.renbetra.core.utils.ObjectIdentifierUtils;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("SearchService")
public class SearchService implements ISearchService
{

	/**
	 * Property key whose value is the resource path of the searchable types XML, resolved in
	 * loadConfiguration.
	 */
	private final static String SEARCHABLE_TYPE_LOCATION  = "search.searchableTypes.location.path";
	private final static String SEARH_MAX_SIZE            = "search.page.size.max";

	/**
	 * Static, so the parsed configuration is shared by every instance; null until
	 * loadConfiguration succeeds.
	 */
	private static JAXBContext jc                         = null;
	private static SearchableTypeRootContextXML searchTypeRootContext = null;

	@Autowired
	ServerProperties applicationConfiguration;

	@Autowired
	DAOLocator daoHelper;

	@Autowired
	IPersistableService ps;


	/**
	 * Returns one page of domainClass entities in parentContainer, optionally narrowed by the
	 * "business.type" oid and, for IIterated classes, by iteration criteria.
	 */
	@Override
	public PageResult basicSearchEntity(Container parentContainer, Class domainClass, Map queryParams)
	{
		PathBuilderFactory pathBuilderFactory = new PathBuilderFactory();
		PathBuilder rootPath = pathBuilderFactory.create(domainClass);

		JPQLQuery query = daoHelper.persistableDao().from(rootPath);

		// String.valueOf lets page values arrive as numbers or strings, e.g. "pageSize" = "25"
		// gives size 25; absent keys give page 0 and PageRequest.DEFAULT_SIZE, and non-numeric
		// text throws NumberFormatException.
		PageRequest pageRequest = new PageRequest.Builder().page(Integer.parseInt(String.valueOf(queryParams.getOrDefault("page", 0))))
				.size(Integer.parseInt(String.valueOf(queryParams.getOrDefault("pageSize", PageRequest.DEFAULT_SIZE)))).build();

		BooleanExpression whereClause = rootPath.get("containerInfo", ContainerInfo.class).get("container", Container.class).eq(parentContainer);
		// The cast requires a String value; a blank or absent oid skips the type filter entirely.
		String typeoid = (String) queryParams.getOrDefault("business.type", null);
		if (StringUtils.isNotBlank(typeoid)) {
			Type type = (Type) daoHelper.persistableDao().findById(ObjectIdentifierUtils.getId(typeoid), Type.class);
			BooleanExpression intype = rootPath.get("typeInfo", ContainerInfo.class).get("type", Type.class).eq(type);
			whereClause = whereClause.and(intype);
		}

		// Passing false means no latest-version filter here, and the builder may return null when
		// no criteria apply, hence the check below.
		if (IIterated.class.isAssignableFrom(domainClass)) {
			BooleanExpression booleanExpression = buildIterationExpression(rootPath, queryParams, false);

			if (booleanExpression != null) {
				whereClause = whereClause.and(booleanExpression);
			}
		}

		query = query.where(whereClause);
		return daoHelper.persistableDao().readPage(query, rootPath, pageRequest);
	}

	/**
	 * Build iteration expression on given object
	 *
	 * @param iterationRootPath
	 * @param queryParams
	 * @param revisionControlled
	 */
	private BooleanExpression buildIterationExpression(PathBuilder iterationRootPath, Map queryParams, boolean revisionControlled)
	{

		// Predicates collected here are ANDed together at the end; an empty list yields null
		// rather than an always-true expression.
		List<BooleanExpression> exps = new ArrayList<>();
		for (Object key : queryParams.keySet()) {
			// Calls toString on every value, so a parameter with a null value throws
			// NullPointerException.
			String keyValue = queryParams.get(key).toString();
			String keyString = (String) key;

			// Master keys belong to buildMasterExpression and extra keys are read after the loop,
			// so both are skipped here.
			if (keyString.startsWith("data.attributes.search_query.master")) {
				continue;
			}
			else if (keyString.startsWith("data.attributes.search_query.extra")) {
				continue;
			}
			//
			// query.string
			//
			else if (keyString.startsWith("data.attributes.search_query.string")) {
				// equivalence
				if (keyString.startsWith("data.attributes.search_query.string.equals") && StringUtils.isNotBlank(keyValue)) {
					// The token is cut from the key to get the attribute path, e.g.
					// "data.attributes.search_query.string.equals.name" targets "name". Such a key
					// also matches the second block below, so the same predicate is added twice,
					// which leaves the conjunction unchanged.
					BooleanExpression stringExpression = handleStringExpression(iterationRootPath, keyString, keyValue, "query.string.equals.");
					exps.add(stringExpression);
				}
				// like
				else if (keyString.startsWith("data.attributes.search_query.string.like") && StringUtils.isNotBlank(keyValue)) {
					BooleanExpression stringExpression = handleStringExpression(iterationRootPath, keyString, keyValue, "query.string.like.");
					exps.add(stringExpression);
				}
			}

			//
			// search_query.string
			//
			if (keyString.startsWith("data.attributes.search_query.")) {
				// equivalence
				if (keyString.startsWith("data.attributes.search_query.string.equals") && StringUtils.isNotBlank(keyValue)) {
					BooleanExpression stringExpression = handleStringExpression(iterationRootPath, keyString, keyValue, "query.string.equals.");
					exps.add(stringExpression);
				}
				// like
				else if (keyString.startsWith("data.attributes.search_query.string.like") && StringUtils.isNotBlank(keyValue)) {
					BooleanExpression stringExpression = handleStringExpression(iterationRootPath, keyString, keyValue, "query.string.like.");
					exps.add(stringExpression);
				}
			}
		}

		// working copy
		if (queryParams.keySet().contains("data.attributes.search_query.extra.includeWorkingCopy")) {
			String val = (String) queryParams.get("data.attributes.search_query.extra.includeWorkingCopy");
			// Only "true" in any case parses to true; any other text, such as "yes", adds the
			// working-copy exclusion, while an absent key adds no filter at all.
			boolean iwc = Boolean.valueOf(val);

			if (iwc == false) {
				BooleanExpression iwcExpression = iterationRootPath.get("workInfo").get("isWorkingCopy").eq(false);
				exps.add(iwcExpression);
			}
		}

		// lifecycle
		if (queryParams.containsKey("data.attributes.search_query.extra.lifecycle.status")) {
			String status = (String) queryParams.get("data.attributes.search_query.extra.lifecycle.status");
			// Statuses are '#'-separated, e.g. "A#B" restricts currentState to the two values A
			// and B.
			String[] statuses = status.split("#");

			BooleanExpression lfcExpression = iterationRootPath.get("lifecycleInfo").get("currentState").in(Arrays.asList(statuses));
			exps.add(lfcExpression);
		}

		// latest version
		if (revisionControlled) {
			// in(true) matches only rows whose isLatestVersion is true.
			BooleanExpression latestversExpression = iterationRootPath.get("versionInfo").get("isLatestVersion").in(true);
			exps.add(latestversExpression);
		}

		if (exps.size() == 0)
			return null;

		// Copies the list into an array because allOf takes varargs.
		BooleanExpression t[] = new BooleanExpression[exps.size()];
		for (int i = 0; i < exps.size(); i++) {
			t[i] = exps.get(i);
		}

		return BooleanExpression.allOf(t);
	}

	/**
	 * Build expression on master object
	 *
	 * @param rootPath
	 * @param queryParams
	 */
	private BooleanExpression buildMasterExpression(PathBuilder rootPath, Map queryParams)
	{

		// Same pattern as buildIterationExpression, limited to master keys, e.g.
		// "data.attributes.search_query.master.string.like.number" targets "number" on the master
		// path.
		List<BooleanExpression> exps = new ArrayList<>();
		for (Object key : queryParams.keySet()) {
			String keyValue = queryParams.get(key).toString();
			String keyString = (String) key;

			if (keyString.startsWith("data.attributes.search_query.master")) {
				// equivalence
				if (keyString.startsWith("data.attributes.search_query.master.string.equals") && StringUtils.isNotBlank(keyValue)) {
					BooleanExpression stringExpression = handleStringExpression(rootPath, keyString, keyValue, "query.master.string.equals.");
					exps.add(stringExpression);
				}
				// like
				else if (keyString.startsWith("data.attributes.search_query.master.string.like") && StringUtils.isNotBlank(keyValue)) {
					BooleanExpression stringExpression = handleStringExpression(rootPath, keyString, keyValue, "query.master.string.like.");
					exps.add(stringExpression);
				}
			}

			//
			// search_query.string master
			//
			if (keyString.startsWith("data.attributes.search_query.")) {
				// equivalence
				if (keyString.startsWith("data.attributes.search_query.master.string.equals") && StringUtils.isNotBlank(keyValue)) {
					// Master keys also start with "data.attributes.search_query.", so each master
					// predicate is added a second time here.
					BooleanExpression stringExpression = handleStringExpression(rootPath, keyString, keyValue, "query.master.string.equals.");
					exps.add(stringExpression);
				}
				// like
				else if (keyString.startsWith("data.attributes.search_query.master.string.like") && StringUtils.isNotBlank(keyValue)) {
					BooleanExpression stringExpression = handleStringExpression(rootPath, keyString, keyValue, "query.master.string.like.");
					exps.add(stringExpression);
				}
			}
		}

		if (exps.size() == 0)
			return null;

		BooleanExpression t[] = new BooleanExpression[exps.size()];
		for (int i = 0; i < exps.size(); i++) {
			t[i] = exps.get(i);
		}

		return BooleanExpression.allOf(t);
	}


	/**
	 * Builds a case-insensitive predicate on the attribute named by the part of keyString after
	 * token.
	 */
	private BooleanExpression handleStringExpression(PathBuilder rootPath, String keyString, String value, String token)
	{
		BooleanExpression valueLike;
		// The Java literal is the text of two backslashes followed by a star; if the value starts
		// or ends with it, every occurrence becomes %, e.g. a value of abc followed by that text
		// becomes likeIgnoreCase "abc%". Any other value is compared with equalsIgnoreCase.
		if (value.startsWith("\\\\*") || value.endsWith("\\\\*")) {
			valueLike = rootPath.getString(StringUtils.substringAfter(keyString, token)).likeIgnoreCase(value.replace("\\\\*", "%"));
		}
		else {
			valueLike = (rootPath.getString(StringUtils.substringAfter(keyString, token))).equalsIgnoreCase(value);
		}

		return valueLike;
	}

	/**
	 * Runs the shared join search and returns page rows from the master side.
	 */
	@Override
	public PageResult rcEntitySearchMasters(Container parentContainer, Class masterDomainClass, Map queryParams)
	{
		return rcEntitySearch(parentContainer, masterDomainClass, queryParams, true);
	}

	/**
	 * Runs the same join search but returns page rows from the iteration side.
	 */
	@Override
	public PageResult rcEntitySearchIterations(Container parentContainer, Class masterDomainClass, Map queryParams)
	{
		return rcEntitySearch(parentContainer, masterDomainClass, queryParams, false);
	}

	/**
	 * Queries the iteration class of masterDomainClass joined to its master, filtered by
	 * container, by one or more types and by the iteration and master criteria.
	 */
	@SuppressWarnings("unchecked")
	public PageResult rcEntitySearch(Container parentContainer, Class masterDomainClass, Map queryParams, boolean master)
	{
		// "business.type" is required here and may list several oids separated by '#'; an absent
		// key throws NullPointerException at split.
		String typesoid = (String) queryParams.get("business.type");
		String typesoids[] = typesoid.split("#");

		// Only class names ending in DocumentMaster or ElementMaster yield an iteration class.
		Class iterationClass = getIterationClassOf(masterDomainClass.getSimpleName());
		PathBuilderFactory pathBuilderFactory = new PathBuilderFactory();
		PathBuilder iterationRootPath = pathBuilderFactory.create(iterationClass);
		PathBuilder masterRootPath = pathBuilderFactory.create(masterDomainClass);

		JPQLQuery query = daoHelper.persistableDao().from(iterationRootPath);
		// With true the latest-version predicate is always added, so this result is never null and
		// is extended without a check below.
		BooleanExpression iterationWhereClause = buildIterationExpression(iterationRootPath, queryParams, true);
		BooleanExpression masterWhereClause = buildMasterExpression(masterRootPath, queryParams);

		// add join with the master class
		if (masterWhereClause != null) {
			// Master criteria go into the ON condition together with the key match
			// masterInfo.master.oid = master.oid, so only masters meeting them join.
			query = query.innerJoin(masterRootPath).on(
					masterWhereClause.and(iterationRootPath.get("masterInfo").get("master").get("oid").eq(masterRootPath.get("oid"))));
		}
		else {
			query = query.innerJoin(masterRootPath)
					.on(iterationRootPath.get("masterInfo").get("master").get("oid").eq(masterRootPath.get("oid")));
		}

		BooleanExpression incont = iterationRootPath.get("containerInfo", ContainerInfo.class).get("container", Container.class).eq(parentContainer);
		iterationWhereClause = iterationWhereClause.and(incont);

		List<Type> types = new ArrayList<>();
		for (String typeoid : typesoids) {
			// Each oid is resolved to a Type and added to the list as returned by findById.
			Type type = (Type) daoHelper.persistableDao().findById(ObjectIdentifierUtils.getId(typeoid), Type.class);
			types.add(type);
		}


		BooleanExpression intype = iterationRootPath.get("typeInfo").get("type").in(types);
		iterationWhereClause = iterationWhereClause.and(intype);

		PageRequest pageRequest = new PageRequest.Builder().page(Integer.parseInt(String.valueOf(queryParams.getOrDefault("page", 0))))
				.size(Integer.parseInt(String.valueOf(queryParams.getOrDefault("pageSize", PageRequest.DEFAULT_SIZE)))).build();

		query = query.where(iterationWhereClause);

		// Prints the built query to standard output on every call.
		System.out.println(query);
		// Both branches page the same joined query; only the projected path differs.
		if (master) {
			return daoHelper.persistableDao().readPage(query, masterRootPath, pageRequest);
		}
		else {
			return daoHelper.persistableDao().readPage(query, iterationRootPath, pageRequest);
		}
	}

	@SuppressWarnings("unused")
	@Override
	public List<String> getSearchGroupsOfCurrentUser(Container container)
	{
		UserAccount account = null;
		QSearch qSearch = QSearch.search;

		// Distinct group names are sorted ascending in the database, then blank or null names are
		// dropped in memory.
		List<String> grp = daoHelper.persistableDao().from(qSearch).where(qSearch.owner.eq(account)).distinct().orderBy(qSearch.groupName.asc())
				.list(qSearch.groupName).stream().filter(e -> StringUtils.isNotBlank(e)).collect(Collectors.toList());
		return grp;
	}

	/**
	 * Resolves the type paths of the first configuration context flagged isDefault "true"; if no
	 * context is flagged, Optional.get throws NoSuchElementException.
	 */
	@Override
	public List<Type> getDefaultSearchableTypes(Container container)
	{
		// Loads the configuration on first use; later calls reuse the static field.
		if (searchTypeRootContext == null) {
			loadConfiguration();
		}

		SearchableTypeContextXML contextXML = searchTypeRootContext.getContexts().stream().filter(e -> "true".equals(e.getIsDefault()))
				.findFirst().get();

		List<Type> results = new ArrayList<Type>();

		for (SearchableTypeXML searchableTypeXML : contextXML.getSearchableTypes()) {

			String typePath = searchableTypeXML.getName();
			// Paths that resolve to no type in this container are skipped instead of failing.
			Type type = daoHelper.typeDao().getTypeByLogicalPath(typePath, false, container);
			if (type != null) {
				results.add(type);
			}
		}

		return results;
	}

	/**
	 * Resolves the type paths of the context whose name equals context; a null context throws
	 * NullPointerException, and an unknown name throws NoSuchElementException.
	 */
	@Override
	public List<Type> getSearchableTypes(String context, Container container)
	{
		if (searchTypeRootContext == null) {
			loadConfiguration();
		}

		SearchableTypeContextXML contextXML = searchTypeRootContext.getContexts().stream().filter(e -> context.equals(e.getName())).findFirst()
				.get();

		List<Type> results = new ArrayList<Type>();

		for (SearchableTypeXML searchableTypeXML : contextXML.getSearchableTypes()) {

			String typePath = searchableTypeXML.getName();
			Type type = daoHelper.typeDao().getTypeByLogicalPath(typePath, false, container);
			if (type != null) {
				results.add(type);
			}
		}

		return results;
	}


	/**
	 * Reads the configured path as a resource relative to ConfigurationXML's package unless it
	 * starts with '/', and unmarshals it into searchTypeRootContext.
	 */
	private void loadConfiguration()
	{
		try {
			String path = applicationConfiguration.getProperty(SEARCHABLE_TYPE_LOCATION);

			try (InputStream rootConf = ConfigurationXML.class.getResourceAsStream(path)) {

				// A missing resource throws RuntimeException, which the catch below does not
				// handle, so it reaches the caller.
				if (rootConf == null)
					throw new RuntimeException("Can not find root application business rules : " + SEARCHABLE_TYPE_LOCATION);

				// The JAXB context is kept in a static field next to the parsed result.
				jc = JAXBContext.newInstance(SearchableTypeRootContextXML.class);
				Unmarshaller unmarshaller = jc.createUnmarshaller();

				searchTypeRootContext = (SearchableTypeRootContextXML) unmarshaller.unmarshal(rootConf);
			}
		}
		catch (JAXBException | IOException e) {
			// Parse and I/O errors are only printed; searchTypeRootContext stays null, so the next
			// call attempts loading again.
			e.printStackTrace();
		}
	}


	/**
	 * Maps a master class simple name to its iteration class by suffix, e.g. "DocumentMaster"
	 * gives DocumentMaster.iterationsClass; any other name yields null.
	 */
	private Class getIterationClassOf(String domainClass)
	{
		if (domainClass.endsWith("DocumentMaster"))
			return DocumentMaster.iterationsClass;
		else if (domainClass.endsWith("ElementMaster"))
			return ElementMaster.iterationsClass;

		return null;
	}
}
