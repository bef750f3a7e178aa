/*
 * One injectable holder gathers the application's repository interfaces. Services such as
 * CountryService and DocumentService reach a repository through calls like persistableDao() or
 * countryDao() instead of injecting each one themselves. Spring field-injects every repository
 * when the component is created. Setters let a caller replace most of them afterwards, for example
 * with a test double. Accessors read the fields directly, so a replaced repository is what later
 * calls receive, and shared state is just these fields on the single component.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.server.dao.api.IApplicationVersionHistoryRepository;
import io.github.renbetra.core.server.dao.api.IBoundaryRepository;
import io.github.renbetra.core.server.dao.api.IClassifiableRepository;
import io.github.renbetra.core.server.dao.api.IClassificationRepository;
import io.github.renbetra.core.server.dao.api.IContainedRepository;
import io.github.renbetra.core.server.dao.api.IContentHolderRepository;
import io.github.renbetra.core.server.dao.api.ICountryRepository;
import io.github.renbetra.core.server.dao.api.IFolderRepository;
import io.github.renbetra.core.server.dao.api.IGroupRepository;
import io.github.renbetra.core.server.dao.api.IInitRulesRepository;
import io.github.renbetra.core.server.dao.api.ILifecycleManagedRepository;
import io.github.renbetra.core.server.dao.api.ILifecycleRepository;
import io.github.renbetra.core.server.dao.api.IListValuesRepository;
import io.github.renbetra.core.server.dao.api.IObjectToObjectLinkRepository;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;
import io.github.renbetra.core.server.dao.api.ITypeManagedRepository;
import io.github.renbetra.core.server.dao.api.ITypeRepository;
import io.github.renbetra.core.server.dao.api.IUserRepository;
import io.github.renbetra.core.server.dao.api.IVersionedRepository;
import io.github.renbetra.core.server.dao.api.IWorkableRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Helps to locate the DAO dependencies.
 */
@Component
public class DAOLocator {

	/**
	 * Each repository field follows the same pattern: filled by Spring at startup, read by a
	 * no-prefix accessor, and in most cases overwritable by a set-prefixed setter.
	 */
	@Autowired
	private ILifecycleRepository lifecycleDao;

	@Autowired
	private IUserRepository userDao;

	@Autowired
	private IGroupRepository groupDao;

	@Autowired
	private ILifecycleManagedRepository lifecycleManagedDao;

	/**
	 * Generic repository that CountryService and DocumentService use for save, saveAndFlush and
	 * for paging over an entity class passed as an argument.
	 */
	@Autowired
	private IPersistableRepository persistableDao;

	@Autowired
	private IBoundaryRepository boundaryDao;

	@Autowired
	private IObjectToObjectLinkRepository objectLinkDao;

	/**
	 * Country-specific queries: state linking, state and city paging, and lookups by name or ISO
	 * 3166 codes, all reached from CountryService.
	 */
	@Autowired
	private ICountryRepository countryDao;

	@Autowired
	private IClassifiableRepository classifiableDao;

	@Autowired
	private IClassificationRepository classificationDao;

	@Autowired
	private IContentHolderRepository contentHolderDao;

	@Autowired
	private IContainedRepository containedDao;

	/**
	 * Folder repository is read by two methods, getFolderDao() and folderDao(), and both return
	 * this same field.
	 */
	@Autowired
	private IFolderRepository folderDao;

	@Autowired
	private ITypeRepository typeDao;

	@Autowired
	private IInitRulesRepository initRulesDao;

	@Autowired
	private ITypeManagedRepository typeManagedDao;

	@Autowired
	private IVersionedRepository versionedDao;

	@Autowired
	private IWorkableRepository workableDao;
	
	/**
	 * These two fields have no setters, so only injection can set them, unlike the other
	 * repositories here.
	 */
	@Autowired
	private IListValuesRepository listValuesRepository;
	
	@Autowired
	private IApplicationVersionHistoryRepository versionHistoryRepository;

	/**
	 * Accessors take no prefix and are chained by callers, as in
	 * daoHelper.persistableDao().saveAndFlush(object); no null check is made, so a missing
	 * repository surfaces at the chained call.
	 */
	public IApplicationVersionHistoryRepository versionHistoryRepository() {
		return versionHistoryRepository;
	}

	public IListValuesRepository listValuesRepository() {
		return listValuesRepository;
	}

	public IPersistableRepository persistableDao() {
		return persistableDao;
	}

	public IBoundaryRepository boundaryDao() {
		return boundaryDao;
	}

	public IObjectToObjectLinkRepository objectLinkDao() {
		return objectLinkDao;
	}

	/**
	 * CountryService depends on this accessor for everything except creation and findAll.
	 */
	public ICountryRepository countryDao() {
		return countryDao;
	}

	public IClassifiableRepository classifiableDao() {
		return classifiableDao;
	}

	public IClassificationRepository classificationDao() {
		return classificationDao;
	}

	public IContentHolderRepository contentHolderDao() {
		return contentHolderDao;
	}

	public IContainedRepository containedDao() {
		return containedDao;
	}

	public ITypeRepository typeDao() {
		return typeDao;
	}

	public IInitRulesRepository initRulesDao() {
		return initRulesDao;
	}

	public ILifecycleRepository lifecycleDao() {
		return lifecycleDao;
	}

	public ILifecycleManagedRepository lifecycleManagedDao() {
		return lifecycleManagedDao;
	}

	public ITypeManagedRepository typeManagedDao() {
		return typeManagedDao;
	}

	public IVersionedRepository versionedDao() {
		return versionedDao;
	}

	public IWorkableRepository workableDao() {
		return workableDao;
	}

	public IGroupRepository groupDao() {
		return groupDao;
	}

	public IUserRepository userDao() {
		return userDao;
	}

	/**
	 * Setters overwrite the field with no null check, so passing null makes the matching accessor
	 * return null from then on, for every service sharing this component.
	 */
	public void setLifecycleDao(ILifecycleRepository lifecycleDao) {
		this.lifecycleDao = lifecycleDao;
	}

	public void setUserDao(IUserRepository userDao) {
		this.userDao = userDao;
	}

	public void setGroupDao(IGroupRepository groupDao) {
		this.groupDao = groupDao;
	}

	public void setLifecycleManagedDao(ILifecycleManagedRepository lifecycleManagedDao) {
		this.lifecycleManagedDao = lifecycleManagedDao;
	}

	public void setPersistableDao(IPersistableRepository persistableDao) {
		this.persistableDao = persistableDao;
	}

	public void setBoundaryDao(IBoundaryRepository boundaryDao) {
		this.boundaryDao = boundaryDao;
	}

	public void setObjectLinkDao(IObjectToObjectLinkRepository objectLinkDao) {
		this.objectLinkDao = objectLinkDao;
	}

	/**
	 * Replacing the country repository here changes what CountryService queries, since it calls
	 * countryDao() on each request rather than keeping its own reference.
	 */
	public void setCountryDao(ICountryRepository countryDao) {
		this.countryDao = countryDao;
	}

	public void setClassifiableDao(IClassifiableRepository classifiableDao) {
		this.classifiableDao = classifiableDao;
	}

	public void setClassificationDao(IClassificationRepository classificationDao) {
		this.classificationDao = classificationDao;
	}

	public void setContentHolderDao(IContentHolderRepository contentHolderDao) {
		this.contentHolderDao = contentHolderDao;
	}

	public void setContainedDao(IContainedRepository containedDao) {
		this.containedDao = containedDao;
	}

	public void setTypeDao(ITypeRepository typeDao) {
		this.typeDao = typeDao;
	}

	public void setInitRulesDao(IInitRulesRepository initRulesDao) {
		this.initRulesDao = initRulesDao;
	}

	public void setTypeManagedDao(ITypeManagedRepository typeManagedDao) {
		this.typeManagedDao = typeManagedDao;
	}

	public void setVersionedDao(IVersionedRepository versionedDao) {
		this.versionedDao = versionedDao;
	}

	public void setWorkableDao(IWorkableRepository workableDao) {
		this.workableDao = workableDao;
	}

	/**
	 * Changing the folder repository affects both getFolderDao() and folderDao(), since they read
	 * the one field.
	 */
	public void setFolderDao(IFolderRepository folderDao) {
		this.folderDao = folderDao;
	}

	public IFolderRepository getFolderDao() {
		return folderDao;
	}

	public IFolderRepository folderDao() {
		return folderDao;
	}
}
