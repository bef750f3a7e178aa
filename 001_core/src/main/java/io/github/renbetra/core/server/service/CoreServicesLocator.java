/*
 * Spring component that gathers the core service interfaces into one bean and hands each out
 * through a plain accessor. A service can then reach the others through this single dependency
 * instead of declaring each one. Spring fills every field by field injection after construction,
 * and each accessor just returns its field, with no lookup or caching of its own. If a service
 * injected here also injects the locator, the two form a cycle. Field injection of singleton beans
 * lets Spring resolve that cycle, where constructor injection would fail.
 */
package io.github.renbetra.core.server.service;

import io.github.renbetra.core.server.service.local.api.kd.IPersistableService;
import io.github.renbetra.core.server.service.local.api.kd.contact.IContactableService;
import io.github.renbetra.core.server.service.local.api.kd.content.IContentHolderService;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IContainedService;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IFolderService;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IFolderTemplateService;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IFolderedService;
import io.github.renbetra.core.server.service.local.api.kd.lifecyclemanaged.ILifecycleManagedService;
import io.github.renbetra.core.server.service.local.api.kd.lifecyclemanaged.ILifecycleService;
import io.github.renbetra.core.server.service.local.api.kd.messages.INotificationService;
import io.github.renbetra.core.server.service.local.api.kd.objectlink.IObjectToObjectLinkService;
import io.github.renbetra.core.server.service.local.api.kd.objectlink.ITypedObjectLinkService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ITypeManagedService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ITypeService;
import io.github.renbetra.core.server.service.local.api.kd.version.IVersionedService;
import io.github.renbetra.core.server.service.local.api.kd.version.IWorkableService;
import io.github.renbetra.core.server.service.local.api.people.IOrganisationService;
import io.github.renbetra.core.server.service.local.api.people.IPrincipalsService;
import io.github.renbetra.core.server.service.local.api.people.IUserService;
import io.github.renbetra.core.server.service.local.api.utils.IEnTemplateService;
import io.github.renbetra.core.server.service.local.api.utils.IObjectCategoryService;
import io.github.renbetra.core.server.service.local.api.utils.IPreferencesService;
import io.github.renbetra.core.server.service.local.api.utils.IProductCatalogService;
import io.github.renbetra.core.server.service.local.api.utils.IProductInstanceService;
import io.github.renbetra.core.server.service.local.api.utils.ISearchService;
import io.github.renbetra.core.server.service.local.api.utils.IShoppingBasketService;
import io.github.renbetra.core.server.service.local.api.utils.ITeamTemplateService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Helps to locate the service dependencies. Services use it to call each other.
 */
@Component
public class CoreServicesLocator {

	@Autowired
	private IPersistableService persistableService;

	/**
	 * Holds the IContainedService bean despite its name; containerService() hands it out under the
	 * same name.
	 */
	@Autowired
	private IContainedService containerService;

	@Autowired
	private IPrincipalsService principalsService;

	/**
	 * Kept apart from typedObjectLinkService: the two link services are different interfaces, each
	 * with its own field and accessor.
	 */
	@Autowired
	private IObjectToObjectLinkService objectLinkService;

	@Autowired
	private ITypeManagedService typeManagedService;

	@Autowired
	private IContactableService contactableService;

	@Autowired
	private IUserService userService;

	/**
	 * Kept apart from lifecycleService: one field holds ILifecycleManagedService and the other
	 * holds ILifecycleService.
	 */
	@Autowired
	private ILifecycleManagedService lifecycleManagedService;

	@Autowired
	private IObjectCategoryService objectCategoryService;

	@Autowired
	private IProductInstanceService productInstanceService;

	@Autowired
	private IContentHolderService contentHolderService;

	@Autowired
	private ILifecycleService lifecycleService;

	@Autowired
	private IVersionedService versionedService;

	@Autowired
	private IFolderService folderService;

	@Autowired
	private IWorkableService workableService;

	@Autowired
	private ITypeService typeService;

	@Autowired
	private IOrganisationService organisationService;

	@Autowired
	private ISearchService searchService;

	@Autowired
	private IPreferencesService preferencesService;

	@Autowired
	private IFolderTemplateService folderTemplateService;

	/**
	 * The only notification field, read by both notificationService() and
	 * userNotificationsService().
	 */
	@Autowired
	private INotificationService notificationService;

	@Autowired
	private ITypedObjectLinkService typedObjectLinkService;

	@Autowired
	private IShoppingBasketService shoppingBasketService;

	@Autowired
	private IProductCatalogService productCatalogService;

	@Autowired
	private ITeamTemplateService teamTemplateService;

	@Autowired
	private IEnTemplateService enTemplateService;

	/**
	 * Like every field here, it is never reassigned after injection, so all callers share the same
	 * bean reference.
	 */
	@Autowired
	private IFolderedService folderedService;

	/**
	 * Accessors return the injected reference as is, so they return null if called before Spring
	 * has injected the fields.
	 */
	public IPersistableService persistableService() {
		return persistableService;
	}

	/**
	 * The name follows the field, not the IContainedService type it returns.
	 */
	public IContainedService containerService() {
		return containerService;
	}

	public IPrincipalsService principalsService() {
		return principalsService;
	}

	/**
	 * Returns the IObjectToObjectLinkService bean under the shorter field name.
	 */
	public IObjectToObjectLinkService objectLinkService() {
		return objectLinkService;
	}

	public ITypeManagedService typeManagedService() {
		return typeManagedService;
	}

	public IContactableService contactableService() {
		return contactableService;
	}

	public IUserService userService() {
		return userService;
	}

	public ILifecycleManagedService lifecycleManagedService() {
		return lifecycleManagedService;
	}

	public IObjectCategoryService objectCategoryService() {
		return objectCategoryService;
	}

	public IProductInstanceService productInstanceService() {
		return productInstanceService;
	}

	public IContentHolderService contentHolderService() {
		return contentHolderService;
	}

	public ILifecycleService lifecycleService() {
		return lifecycleService;
	}

	public IVersionedService versionedService() {
		return versionedService;
	}

	public IFolderService folderService() {
		return folderService;
	}

	public IWorkableService workableService() {
		return workableService;
	}

	public ITypeService typeService() {
		return typeService;
	}

	public IOrganisationService organisationService() {
		return organisationService;
	}

	public ISearchService searchService() {
		return searchService;
	}

	public IPreferencesService preferencesService() {
		return preferencesService;
	}

	public IFolderTemplateService folderTemplateService() {
		return folderTemplateService;
	}

	public INotificationService notificationService() {
		return notificationService;
	}

	/**
	 * Same service as notificationService(), for the notifications of users.
	 */
	public INotificationService userNotificationsService() {
		return notificationService;
	}

	public ITypedObjectLinkService typedObjectLinkService() {
		return typedObjectLinkService;
	}

	public IShoppingBasketService shoppingBasketService() {
		return shoppingBasketService;
	}

	public IProductCatalogService productCatalogService() {
		return productCatalogService;
	}

	public ITeamTemplateService teamTemplateService() {
		return teamTemplateService;
	}

	public IEnTemplateService enTemplateService() {
		return enTemplateService;
	}

	public IFolderedService folderedService() {
		return folderedService;
	}
}
