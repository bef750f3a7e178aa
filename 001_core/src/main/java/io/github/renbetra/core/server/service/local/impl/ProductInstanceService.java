/*
 * Creates and updates product instances, changes their discontinuation dates, manages their
 * category links and pages through them by a query spec. Creation, updates and date changes are
 * each bracketed by Pre and Post events, while category link changes write straight to the DAO and
 * publish none here. Both public getProducts variants feed the private getProducts, which combines
 * a container condition with optional owner, state and type filters and one sub-query per
 * category. Lookups by number and by name look only at the given container itself, without its
 * parents.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.JPASubQuery;
import com.mysema.query.types.expr.BooleanExpression;

import io.github.renbetra.core.model.api.classifiable.ObjectCategory;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.persistable.CompositeForeignKey;
import io.github.renbetra.core.model.shop.ProductInstance;
import io.github.renbetra.core.model.shop.ProductInstanceCategoryClassification;
import io.github.renbetra.core.model.shop.QProductInstance;
import io.github.renbetra.core.model.shop.QProductInstanceCategoryClassification;
import io.github.renbetra.core.model.shop.event.PostCreateProductInstanceEvent;
import io.github.renbetra.core.model.shop.event.PostUpdateProductInstanceDiscontinuationEvent;
import io.github.renbetra.core.model.shop.event.PostUpdateProductInstanceEvent;
import io.github.renbetra.core.model.shop.event.PreCreateProductInstanceEvent;
import io.github.renbetra.core.model.shop.event.PreUpdateProductInstanceDiscontinuationEvent;
import io.github.renbetra.core.model.shop.event.PreUpdateProductInstanceEvent;
import io.github.renbetra.core.model.shop.utils.ProductInstanceQuerySpec;
import io.github.renbetra.core.model.shop.utils.ProductType;
import io.github.renbetra.core.server.dao.utils.ContainedUtils;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.utils.IProductInstanceService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Product instances of a container. A product is put in a category by a
 * ProductInstanceCategoryClassification link; its master category is the link flagged primary.
 */
@Component("ProductInstanceService")
@Transactional(propagation = Propagation.REQUIRED)
public class ProductInstanceService implements IProductInstanceService {

	@Autowired
	private DAOLocator daoHelper;

	@Autowired
	private CoreServicesLocator services;

	@Autowired
	private ApplicationEventPublisher publisher;

	/**
	 * The product gets the container, the type and the type's lifecycle. Unless already set, the
	 * owner is the party of the connected account and the product type is GOOD. The number is a
	 * random UUID.
	 */
	@Override
	public void createProduct(ProductInstance productToSave, Type productInstanceType, Container currentContainer)
			throws VLException, VLVetoException {
		// Each argument is checked before anything on the product is changed.
		Assert.notNull(productToSave);
		Assert.notNull(productInstanceType);
		Assert.notNull(currentContainer);

		services.containerService().setContainer(productToSave, currentContainer);
		// The type is assigned by its logical path rather than by the Type object.
		services.typeManagedService().setType(productToSave, productInstanceType.getLogicalPath());

		LifecycleMaster lifecycleMaster = services.typeService().getTypeLifecycleMaster(productInstanceType, currentContainer);
		// A type without a lifecycle master in this container leaves the product with no lifecycle
		// set.
		if (lifecycleMaster != null) {
			services.lifecycleManagedService().setLifecycle(productToSave, lifecycleMaster);
		}

		UserAccount current = services.principalsService().currentUser();
		// The owner is filled in only when none was set and the current account has an owner, so
		// anonymous calls keep a null owner.
		if (productToSave.getOwner() == null && current != null && current.getOwner() != null) {
			productToSave.setOwner(new CompositeForeignKey(services.principalsService().getOwner(current)));
		}
		if (productToSave.getProductType() == null) {
			productToSave.setProductType(ProductType.GOOD);
		}
		// as for an organisation, a random UUID, by which byNumber finds it
		productToSave.setNumber(UUID.randomUUID().toString());

		// The container is passed to both events here, whereas the update events below pass null.
		publisher.publishEvent(new PreCreateProductInstanceEvent(productToSave, currentContainer));
		daoHelper.persistableDao().saveAndFlush(productToSave);
		publisher.publishEvent(new PostCreateProductInstanceEvent(productToSave, currentContainer));
	}

	@Override
	public void updateProduct(ProductInstance productToUpdate) throws VLException {
		// Merges the object as given, with no refresh and no duplicate checks.
		publisher.publishEvent(new PreUpdateProductInstanceEvent(productToUpdate, null));
		daoHelper.persistableDao().mergeAndFlush(productToUpdate);
		publisher.publishEvent(new PostUpdateProductInstanceEvent(productToUpdate, null));
	}

	@Override
	public PageResult getProducts(Container currentContainer, ProductInstanceQuerySpec querySpec, PageRequest realPageRequest) {
		// Only the spec's own categories filter the page.
		return getProducts(querySpec.getCategories(), currentContainer, querySpec, realPageRequest);
	}

	@Override
	public PageResult getProducts(ObjectCategory category, Container currentContainer, ProductInstanceQuerySpec querySpec,
			PageRequest realPageRequest) {
		// Copied so the spec's list is not modified when the extra category is appended.
		List<ObjectCategory> categories = new ArrayList<>(querySpec.getCategories());
		categories.add(category);
		return getProducts(categories, currentContainer, querySpec, realPageRequest);
	}

	/**
	 * End date is the discontinuation date, the effectivity window runs from the introduction date
	 * to the end of support.
	 */
	@Override
	public void updateProductDiscontinuationDate(ProductInstance currentPI, Date endDate, Date effectivityStartDate,
			Date effectivityEndDate) throws VLVetoException, VLException {
		// The dates are written to the object returned by refresh, not to currentPI.
		ProductInstance persistent = daoHelper.persistableDao().refresh(currentPI);
		publisher.publishEvent(new PreUpdateProductInstanceDiscontinuationEvent(persistent, null));
		persistent.setDiscontinuationDate(endDate);
		persistent.setIntroductionDate(effectivityStartDate);
		persistent.setSupportDiscontinuationDate(effectivityEndDate);
		daoHelper.persistableDao().mergeAndFlush(persistent);
		publisher.publishEvent(new PostUpdateProductInstanceDiscontinuationEvent(persistent, null));
	}

	@Override
	public List<ObjectCategory> getCategories(ProductInstance productInstance, Container currentContainer) throws VLException {
		return daoHelper.objectLinkDao().roleBsOf(productInstance.getFullIdentifier(),
				ProductInstanceCategoryClassification.class, currentContainer, true);
	}

	@Override
	public void deleteFromCategory(ProductInstance productToDetachFromCategory, ObjectCategory currentCategory) throws VLException {
		// Removes the classification link from the product to the category.
		services.objectLinkService().deleteLinkBetween(productToDetachFromCategory.getFullIdentifier(),
				ProductInstanceCategoryClassification.class, currentCategory.getFullIdentifier());
	}

	/**
	 * The product must already be in the category; its other category links lose the flag.
	 */
	@Override
	public void setProductMasterCategory(ProductInstance productToUpdate, ObjectCategory newCategory) {
		// The product must already be linked to the category; otherwise the Assert fails with the
		// category name.
		Assert.notNull(daoHelper.objectLinkDao().linkBetween(productToUpdate.getFullIdentifier(),
				ProductInstanceCategoryClassification.class, newCategory.getFullIdentifier()),
				"Product is not in category " + newCategory.getName());

		List<ProductInstanceCategoryClassification> links = daoHelper.objectLinkDao()
				.roleBLinksOf(productToUpdate.getFullIdentifier(), ProductInstanceCategoryClassification.class);
		for (ProductInstanceCategoryClassification link : links) {
			// Only the link whose category oid equals the new category's gets true; for example,
			// with links to categories 7 and 9 and a new category of 9, link 7 becomes false and
			// link 9 becomes true.
			link.setPrimaryFlag(link.getRoleBId().equals(newCategory.getOid()));
			// Merged without a flush, so the flags are written when the surrounding transaction
			// flushes.
			daoHelper.persistableDao().merge(link);
		}
	}

	/**
	 * The link is put in the product's container and is effective between the two dates. The
	 * locale is not kept: the link has no place for it.
	 */
	@Override
	public void addProductToCategory(ProductInstance productInstance, ObjectCategory category, boolean master,
			Date effectivityStartDate, Date effectivityEndDate, String localeString) throws VLException, VLVetoException {
		// A second link to the same category is vetoed, so each product has at most one link per
		// category.
		if (daoHelper.objectLinkDao().linkBetween(productInstance.getFullIdentifier(),
				ProductInstanceCategoryClassification.class, category.getFullIdentifier()) != null) {
			throw new VLVetoException("Product already in category " + category.getName());
		}

		ProductInstanceCategoryClassification link = new ProductInstanceCategoryClassification();
		link.setRoleA(productInstance);
		link.setRoleB(category);
		link.setFromDate(effectivityStartDate);
		link.setThruDate(effectivityEndDate);
		// The link goes in the product's own container, not the category's.
		services.containerService().setContainer(link, services.containerService().getContainerOf(productInstance));
		daoHelper.persistableDao().saveAndFlush(link);

		// Runs after saveAndFlush so setProductMasterCategory can find the new link through
		// linkBetween.
		if (master) {
			setProductMasterCategory(productInstance, category);
		}
	}

	@Override
	public boolean existWithNumber(String newNumber, Container prodParentContainer) {
		QProductInstance pi = new QProductInstance("entity");
		// The number is matched only within the container itself, since inContainer passes
		// includeParents false.
		return daoHelper.persistableDao().from(pi)
				.where(pi.number.eq(newNumber).and(inContainer(prodParentContainer))).exists();
	}

	@Override
	public boolean existWithName(String newName, Container container) {
		QProductInstance pi = new QProductInstance("entity");
		return daoHelper.persistableDao().from(pi)
				.where(pi.internalName.eq(newName).and(inContainer(container))).exists();
	}

	@Override
	public ProductInstance getByNumber(String oldNumber, Container currentContainer) {
		QProductInstance pi = new QProductInstance("entity");
		// singleResult yields null when no product has that number in the container.
		return daoHelper.persistableDao().from(pi)
				.where(pi.number.eq(oldNumber).and(inContainer(currentContainer))).singleResult(pi);
	}

	/**
	 * Each criterion of the spec that is set narrows the page; the product must be in every
	 * category.
	 */
	private PageResult getProducts(List<ObjectCategory> categories, Container container, ProductInstanceQuerySpec spec,
			PageRequest pageRequest) {
		QProductInstance pi = new QProductInstance("entity");
		// Every search starts from the container condition; the optional filters below are added
		// to it with AND.
		BooleanExpression condition = inContainer(container);
		if (spec.getOwner() != null) {
			condition = condition.and(pi.owner.eq(new CompositeForeignKey(spec.getOwner())));
		}
		// A null or empty state list adds no state filter.
		if (spec.getStates() != null && !spec.getStates().isEmpty()) {
			condition = condition.and(pi.lifecycleInfo.currentState.in(spec.getStates()));
		}
		if (spec.getType() != null) {
			condition = condition.and(pi.productType.eq(spec.getType()));
		}
		QProductInstanceCategoryClassification link = QProductInstanceCategoryClassification.productInstanceCategoryClassification;
		// Each category adds its own sub-query, so the product must be linked to all of them; for
		// example, categories 3 and 5 require the product's oid in the links to 3 and in the links
		// to 5. An empty list adds nothing.
		for (ObjectCategory category : categories) {
			condition = condition.and(pi.oid.in(new JPASubQuery().from(link)
					.where(link.roleBId.eq(category.getOid())).list(link.roleAId)));
		}
		return daoHelper.persistableDao().readPage(daoHelper.persistableDao().from(pi).where(condition), pi, pageRequest);
	}

	private BooleanExpression inContainer(Container container) {
		// includeParents is false, so products in parent containers are never matched.
		return ContainedUtils.parentContainerCondition(container, ProductInstance.class, false);
	}
}
