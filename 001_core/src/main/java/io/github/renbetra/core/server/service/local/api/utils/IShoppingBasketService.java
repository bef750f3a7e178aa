package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.people.Party;
import io.github.renbetra.core.model.shop.ProductInstance;
import io.github.renbetra.core.model.shop.ShoppingBasket;
import io.github.renbetra.core.model.shop.ShoppingBasketProductInstanceLink;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.List;
import java.util.Map;

/**
 * Baskets belong to a Party. hasShoppingBasket and getShoppingBasket look one up within a
 * container, while create takes only the Party. Quantities are held as a long per product in a
 * basket, and removeFromBasket drops a single product. The Party overload of
 * getAllProductsInBasket declares VLException, but the basket overload does not.
 * getAllProductsInBasketWithLink maps each product to its ShoppingBasketProductInstanceLink.
 */
public interface IShoppingBasketService {

	/**
	 * 
	 * @param currentCompany
	 * @param container
	 */
	List<ProductInstance> getAllProductsInBasket(Party currentCompany, Container container) throws VLException;

	/**
	 * 
	 * @param shopping
	 * @param productModel
	 * @param quantity
	 * @throws VLException 
	 * @throws VLVetoException 
	 */
	void setQuantity(ShoppingBasket shopping, ProductInstance productModel, long quantity) throws VLException, VLVetoException;

	/**
	 * 
	 * @param selectedBasket
	 * @param currentProductInstance
	 * @throws VLException 
	 */
	void removeFromBasket(ShoppingBasket selectedBasket, ProductInstance currentProductInstance) throws VLException;

	/**
	 * 
	 * @param shopping
	 * @param productModel
	 * @return
	 */
	long getQuantity(ShoppingBasket shopping, ProductInstance productModel);
	
	
	/**
	 * Clean the list of product associated to the basket.
	 * This method does not remove the shopping basket.
	 * 
	 * @param basket
	 */
	void clean(ShoppingBasket basket) throws VLException;

	/**
	 * Create a new shopping basket for given party.
	 * 
	 * @param currentCompany
	 * @return
	 * @throws VLException 
	 */
	ShoppingBasket create(Party currentCompany) throws VLException;

	/**
	 * 
	 * @param currentCompany
	 * @param currentContainer
	 * @return
	 */
	boolean hasShoppingBasket(Party currentCompany, Container currentContainer);

	/**
	 * 
	 * @param currentCompany
	 * @param currentContainer
	 * @return
	 * @throws VLException 
	 */
	ShoppingBasket getShoppingBasket(Party currentCompany, Container currentContainer) throws VLException;

	
	/**
	 * 
	 * @param shoppingBasket
	 * @param currentContainer
	 * @return
	 */
	List<ProductInstance> getAllProductsInBasket(ShoppingBasket shoppingBasket, Container currentContainer);

	/**
	 * 
	 * @param shoppingBasket
	 * @param currentContainer
	 * @return
	 */
	Map<ProductInstance, ShoppingBasketProductInstanceLink> getAllProductsInBasketWithLink(ShoppingBasket shoppingBasket,
	    Container currentContainer);
}
