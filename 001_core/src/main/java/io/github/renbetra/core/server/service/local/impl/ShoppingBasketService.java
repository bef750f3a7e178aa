/*
 * Keeps one shopping basket per owning party and tracks how many of each product instance it
 * holds. Each basket entry is stored as a link object whose role A is the basket and whose role B
 * is the product instance. Lookups turn the party into a composite foreign key and query baskets
 * by owner. getShoppingBasket creates a missing basket through the service locator, and create
 * reads the basket back after saving it. Each change publishes a pre event before and a post event
 * after its save or delete through the Spring event publisher.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.JPASubQuery;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.people.Party;
import io.github.renbetra.core.model.persistable.CompositeForeignKey;
import io.github.renbetra.core.model.shop.ProductInstance;
import io.github.renbetra.core.model.shop.QProductInstance;
import io.github.renbetra.core.model.shop.QShoppingBasket;
import io.github.renbetra.core.model.shop.QShoppingBasketProductInstanceLink;
import io.github.renbetra.core.model.shop.ShoppingBasket;
import io.github.renbetra.core.model.shop.ShoppingBasketProductInstanceLink;
import io.github.renbetra.core.model.shop.event.PostAddProductToShoppingBasket;
import io.github.renbetra.core.model.shop.event.PostCleanBasketEvent;
import io.github.renbetra.core.model.shop.event.PostCreateShoppingBasketEvent;
import io.github.renbetra.core.model.shop.event.PostRemoveProductFromBasketEvent;
import io.github.renbetra.core.model.shop.event.PreAddProductToShoppingBasket;
import io.github.renbetra.core.model.shop.event.PreCleanBasketEvent;
import io.github.renbetra.core.model.shop.event.PreCreateShoppingBasketEvent;
import io.github.renbetra.core.model.shop.event.PreRemoveProductFromBasketEvent;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.utils.IShoppingBasketService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

/**
 * Registered under an explicit bean name, so lookups by the name "ShoppingBasketService" resolve
 * to this class.
 */
@Component("ShoppingBasketService")
public class ShoppingBasketService implements IShoppingBasketService {

  /**
   * Gives access to the generic persistable DAO, used for queries, saves and deletes, and to the
   * object-link DAO, used for link lookups.
   */
  @Autowired
  DAOLocator daoHelper;

  @Autowired
  private CoreServicesLocator services;

  @Autowired
  private ApplicationEventPublisher publisher;

  @Override
  public ShoppingBasket create(Party owner) throws VLException {
    // A basket is saved only when the owner has none, so a second call for the same party returns
    // the existing basket instead of creating another.
    if (!hasShoppingBasket(owner, null)) {
      CompositeForeignKey ci = new CompositeForeignKey(owner);
      ShoppingBasket sb = new ShoppingBasket();
      sb.setOwner(ci);

      // The pre event goes out before the save and the post event after saveAndFlush, so listeners
      // see the basket first unsaved and then stored.
      publisher.publishEvent(new PreCreateShoppingBasketEvent(sb, null));
      daoHelper.persistableDao().saveAndFlush(sb);
      publisher.publishEvent(new PostCreateShoppingBasketEvent(sb, null));
    }

    // Re-reads the basket from the store in both branches, so the caller always gets the persisted
    // row rather than the local instance.
    return getShoppingBasket(owner, null);
  }

  @Override
  public boolean hasShoppingBasket(Party owner, Container container) {
    // Owner matching compares the composite key built from the party, not the Party object itself.
    CompositeForeignKey ci = new CompositeForeignKey(owner);
    QShoppingBasket sb = QShoppingBasket.shoppingBasket;
    return daoHelper.persistableDao().from(sb).where(sb.owner.eq(ci)).exists();
  }

  @Override
  public ShoppingBasket getShoppingBasket(Party owner, Container container) throws VLException {
    CompositeForeignKey ci = new CompositeForeignKey(owner);
    QShoppingBasket sb = QShoppingBasket.shoppingBasket;

    // singleResult returns null when no basket matches the owner key.
    ShoppingBasket shoppingBasket = daoHelper.persistableDao().from(sb).where(sb.owner.eq(ci))
        .singleResult(sb);

    // A null result makes this getter create the basket, so callers get a basket without calling
    // create first.
    if (shoppingBasket == null) {
      shoppingBasket = services.shoppingBasketService().create(owner);
    }

    return shoppingBasket;
  }

  /**
   * 
   * @return the product instances contained in a basket
   * @throws VLException
   */
  @Override
  public List<ProductInstance> getAllProductsInBasket(Party owner, Container container)
      throws VLException {
    // The basket is resolved or created first; its oid then selects the product instances through
    // the link table's role B ids.
    QProductInstance pi = QProductInstance.productInstance;
    QShoppingBasketProductInstanceLink link = QShoppingBasketProductInstanceLink.shoppingBasketProductInstanceLink;
    ShoppingBasket sb = services.shoppingBasketService().getShoppingBasket(owner, container);
    return daoHelper.persistableDao().from(pi).where(pi.oid.in(
        new JPASubQuery().from(link).where(link.roleAId.eq(sb.getOid())).list(link.roleBId)))
        .list(pi);
  }

  @Override
  public List<ProductInstance> getAllProductsInBasket(ShoppingBasket shoppingBasket,
      Container container) {
    // Unlike the party overload, this one never creates a basket and needs an existing one.
    Assert.notNull(shoppingBasket);

    QProductInstance pi = QProductInstance.productInstance;
    QShoppingBasketProductInstanceLink link = QShoppingBasketProductInstanceLink.shoppingBasketProductInstanceLink;
    return daoHelper.persistableDao().from(pi).where(pi.oid.in(new JPASubQuery().from(link)
        .where(link.roleAId.eq(shoppingBasket.getOid())).list(link.roleBId))).list(pi);
  }

  @Override
  public Map<ProductInstance, ShoppingBasketProductInstanceLink> getAllProductsInBasketWithLink(
      ShoppingBasket shoppingBasket, Container container) {
    Assert.notNull(shoppingBasket);
    Map<ProductInstance, ShoppingBasketProductInstanceLink> map = new HashMap<ProductInstance, ShoppingBasketProductInstanceLink>();


    QProductInstance pi = QProductInstance.productInstance;
    QShoppingBasketProductInstanceLink link = QShoppingBasketProductInstanceLink.shoppingBasketProductInstanceLink;
    // Runs the same subquery as getAllProductsInBasket, then fetches each link on its own, costing
    // one extra lookup per product.
    List<ProductInstance> pinstances = daoHelper.persistableDao().from(pi).where(pi.oid
        .in(new JPASubQuery().from(link).where(link.roleAId.eq(shoppingBasket.getOid()))
            .list(link.roleBId))).list(pi);

    // Each product instance becomes a map key whose value is its link, which gives the caller the
    // quantity alongside the product.
    for (ProductInstance pinstance : pinstances) {
      ShoppingBasketProductInstanceLink lnk =
          services.objectLinkService().linkBetween(shoppingBasket.getFullIdentifier(),
              ShoppingBasketProductInstanceLink.class, pinstance.getFullIdentifier());
      map.put(pinstance, lnk);
    }

    return map;
  }


  @Override
  public void setQuantity(ShoppingBasket basket, ProductInstance pi, long quantity)
      throws VLException, VLVetoException {
    // An existing link means the product is already in the basket, so its quantity is overwritten
    // rather than added to. For example, setting 3 over a stored 5 leaves 3.
    ShoppingBasketProductInstanceLink link =
        daoHelper.objectLinkDao().linkBetween(basket.getFullIdentifier(),
            ShoppingBasketProductInstanceLink.class, pi.getFullIdentifier());
    // A quantity of zero is still saved as a link; only removeFromBasket deletes the entry.
    if (link != null) {
      publisher.publishEvent(new PreAddProductToShoppingBasket(basket, pi, quantity, null));
      link.setQuantity(quantity);
      daoHelper.persistableDao().saveAndFlush(link);
    }
    else {
      ShoppingBasketProductInstanceLink l = new ShoppingBasketProductInstanceLink();
      l.setQuantity(quantity);
      l.setRoleA(basket);
      l.setRoleB(pi);


      // The new link is placed in the same container as the product instance before it is saved.
      Container container = services.containerService().getContainerOf(pi);
      services.containerService().setContainer(l, container);

      // Both branches publish the pre event just before their save, so a listener sees the new
      // quantity before it is written.
      publisher.publishEvent(new PreAddProductToShoppingBasket(basket, pi, quantity, null));
      daoHelper.persistableDao().saveAndFlush(l);
    }
    // The post event goes out after either the update or the insert.
    publisher.publishEvent(new PostAddProductToShoppingBasket(basket, pi, quantity, null));
  }

  @Override
  public void removeFromBasket(ShoppingBasket basket, ProductInstance pi) throws VLException {
    ShoppingBasketProductInstanceLink link =
        daoHelper.objectLinkDao().linkBetween(basket.getFullIdentifier(),
            ShoppingBasketProductInstanceLink.class, pi.getFullIdentifier());

    // Removing a product that is not in the basket does nothing and publishes no events.
    if (link != null) {
      publisher.publishEvent(new PreRemoveProductFromBasketEvent(pi, basket, null));
      daoHelper.persistableDao().delete(link);
      publisher.publishEvent(new PostRemoveProductFromBasketEvent(pi, basket, null));
    }
  }

  @Override
  public long getQuantity(ShoppingBasket basket, ProductInstance pi) {
    ShoppingBasketProductInstanceLink link =
        daoHelper.objectLinkDao().linkBetween(basket.getFullIdentifier(),
            ShoppingBasketProductInstanceLink.class, pi.getFullIdentifier());
    // When there is no link the method returns 0, so an absent product and a stored quantity of 0
    // look the same to callers.
    if (link != null) {
      return link.getQuantity();
    }
    return 0;
  }

  @Override
  public void clean(ShoppingBasket basket) throws VLException {
    Assert.notNull(basket);
    // Gathers the basket's links by its full identifier.
    List<ShoppingBasketProductInstanceLink> links = daoHelper.objectLinkDao().roleBLinksOf(
        basket.getFullIdentifier(), ShoppingBasketProductInstanceLink.class);

    if (links != null && !links.isEmpty()) {
      // Each deleted link gets its own pre and post clean event, so a basket with three links
      // fires three pairs. A null or empty list fires none.
      for (ShoppingBasketProductInstanceLink l : links) {
        publisher.publishEvent(new PreCleanBasketEvent(basket, null));
        daoHelper.persistableDao().delete(l);
        publisher.publishEvent(new PostCleanBasketEvent(basket, null));
      }
    }
  }
}
