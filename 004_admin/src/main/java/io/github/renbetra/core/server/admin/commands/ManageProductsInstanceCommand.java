/*
 * Exposes product-instance commands in the "Products instance" shell group. Each command builds a
 * Gson JsonObject request, adds container context through the inherited setContainerId, and hands
 * it to an injected IOperation whose callback prints and stores the result. Two commands first
 * turn an owner login into the owner's full id, through a private helper that chains an account
 * lookup and an owner lookup. The root-categories command runs that owner lookup and a type lookup
 * concurrently, merging both ids into one shared request under a lock. It calls the final
 * operation only when the type, container and owner ids are all present.
 */
package io.github.renbetra.core.server.admin.commands;

import com.google.gson.JsonObject;

import io.github.renbetra.core.bridge.operation.IOperation;
import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.server.admin.CommandResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.shell.standard.ShellCommandGroup;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

@ShellComponent
@ShellCommandGroup("Products instance")
public class ManageProductsInstanceCommand extends AbstractAdminCommands {
	
	@Autowired
	@Qualifier("GetRootCategoriesOperation")
	private IOperation getRootCategoriesOperation;
	
	@Autowired
	@Qualifier("GetTypeByPathOperation")
	private IOperation getTypeByPathOperation;
	
	/**
	 * The two account lookups use the same qualifier names as the user-account commands, so both
	 * classes resolve the same bean names.
	 */
	@Autowired
	@Qualifier("GetAccountByLoginOperation")
	private IOperation getAccountByLoginOperation;
	
	@Autowired
	@Qualifier("GetAccountOwnerByLoginOperation")
	private IOperation getAccountOwnerByLoginOperation;
	
	@Autowired
	@Qualifier("LoadContainerByPathOperation")
	private IOperation loadContainerByPathOperation;
	
	@Autowired
	@Qualifier("GetProductCategoriesOperation")
	private IOperation getProductCategoriesOperation;
	
	@Autowired
	@Qualifier("GetProductsOperation")
	private IOperation getProductsOperation;
	
	@Autowired
	@Qualifier("SetProductMasterCategoryOperation")
	private IOperation setProductMasterCategoryOperation;
	
	@Autowired
	@Qualifier("UpdateProductDiscontinuationDateOperation")
	private IOperation updateProductDiscontinuationDateOperation;
	
	
	@Autowired
	@Qualifier("UpdateProductOperation")
	private IOperation updateProductOperation;
	
	@Autowired
	@Qualifier("AddProductToCategoryOperation")
	private IOperation addProductToCategoryOperation;
	
	@Autowired
	@Qualifier("RemoveProductFromCategoryOperation")
	private IOperation removeProductFromCategoryOperation;
	
	@Autowired
	@Qualifier("GetProductByNumberOperation")
	private IOperation getProductByNumberOperation;
	
	@Autowired
	@Qualifier("GetProductByIdOperation")
	private IOperation getProductByIdOperation;
	
	
	
	
	
	/**
	 * Looks the product up by identifier under "id", while the number-based lookup below sends
	 * "number" instead.
	 */
	@ShellMethod("Get product by its identifier")
	public CommandResult productinstanceGetById(
			@ShellOption(help = "The identifier") String identifier
	) {
		JsonObject p = new JsonObject();
		p.addProperty("id", identifier);
		
		setContainerId(p);
		
		CommandResult commandResult = new CommandResult();
		getProductByIdOperation.doOperation(p,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	
	@ShellMethod("Get a product instance by its number")
	public CommandResult productinstanceGetByNumber(
			@ShellOption(help = "The number") String number
	) {
		JsonObject p = new JsonObject();
		p.addProperty("number", number);
		
		setContainerId(p);
		
		CommandResult commandResult = new CommandResult();
		getProductByNumberOperation.doOperation(p,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	
	/**
	 * The category goes under the short key "c", the same key the navigation command uses for its
	 * category filter.
	 */
	@ShellMethod("Set this category as master of this product")
	public CommandResult productinstanceSetMasterCategory(
			@ShellOption(help = "The category identifier") String categoryIdentifier,
			@ShellOption(help = "The product identifier") String productIdentifier
	) {
		JsonObject p = new JsonObject();
		p.addProperty("c", categoryIdentifier);
		// The product always goes under "id", the category under "c" ("categoryId" in add and
		// remove). The option order differs, though: this command takes the category first, while
		// add and remove take the product first.
		p.addProperty("id", productIdentifier);
		
		setContainerId(p);
		
		CommandResult commandResult = new CommandResult();
		setProductMasterCategoryOperation.doOperation(p,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	
	/**
	 * Builds the same two properties as the add command in the opposite insertion order, which
	 * leaves the request content unchanged.
	 */
	@ShellMethod("Remove this product from a category")
	public CommandResult productinstanceRemoveFromCategory(
			@ShellOption(help = "The product") String productIdentifier,
			@ShellOption(help = "The category") String categoryIdentifier
	) {
		JsonObject p = new JsonObject();
		p.addProperty("categoryId", categoryIdentifier);
		p.addProperty("id", productIdentifier);
		
		setContainerId(p);
		
		CommandResult commandResult = new CommandResult();
		removeProductFromCategoryOperation.doOperation(p,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	
	@ShellMethod("Add a product to a category")
	public CommandResult productinstanceAddToCategory(
			@ShellOption(help = "The product") String productIdentifier,
			@ShellOption(help = "The category") String categoryIdentifier
	) {
		JsonObject p = new JsonObject();
		p.addProperty("id", productIdentifier);
		p.addProperty("categoryId", categoryIdentifier);
		
		
		setContainerId(p);
		
		CommandResult commandResult = new CommandResult();
		addProductToCategoryOperation.doOperation(p,  (res) -> { 
			printResult((SingleResult) res);
			setResponse(commandResult, res);
		});
		
		return commandResult;
	}
	
	
	
	
	/**
	 * Takes only the product id and expects a list back, so the callback casts to MultipleResult.
	 */
	@ShellMethod("Get all categories of product in current container")
	public CommandResult productinctanceGetAllCategories(
			@ShellOption(help = "The product") String productIdentifier
	) {
		JsonObject p = new JsonObject();
		p.addProperty("id", productIdentifier);
		
		setContainerId(p);
		
		CommandResult commandResult = new CommandResult();
		getProductCategoriesOperation.doOperation(p,  (r) -> { 
			printResult((MultipleResult) r);
			setResponse(commandResult, r);
		});
		
		return commandResult;
	}
	
	
	
	/**
	 * All filters are strings with empty defaults, and paging values are sent as strings too. With
	 * no options given, the request holds c="", s="", page="0", pageSize="5" and a JSON null
	 * owner.
	 */
	@ShellMethod("Navigate all products owned by a party in current container")
	public CommandResult productinstanceNavigateByOwner(
			@ShellOption(help = "The identifier of the category", defaultValue = "") String categoryIdentifier,
			@ShellOption(help = "The owner (login if user, number if organisation)", defaultValue = "") String ownerNickname,
			@ShellOption(help = "States of product, coma separated", defaultValue = "") String states,
			@ShellOption(help = "The page", defaultValue = "0") String page,
			@ShellOption(help = "The page size", defaultValue = "5") String pageSize
	) {
		
		JsonObject p = new JsonObject();
		p.addProperty("c", categoryIdentifier);
		// The owner is resolved to an id before the query is sent. With the default empty owner,
		// or an unknown one, the helper returns null, and Gson stores that as JSON null under
		// "o".
		p.addProperty("o", getAccountOwnerIdByLogin(ownerNickname));
		p.addProperty("page", page);
		p.addProperty("s", states);
		p.addProperty("pageSize", pageSize);
		setContainerId(p);
		
		
		CommandResult commandResult = new CommandResult();
		getProductsOperation.doOperation(p,  (r) -> { 
			printResult((MultipleResult) r);
			setResponse(commandResult, r);
		});
		
		return commandResult;
	}
	
	
	
	// Resolves the account by login, then the full id of that account's owner
	private String getAccountOwnerIdByLogin(String login) {
		JsonObject q = new JsonObject();
		q.addProperty("login", login);
		setContainerId(q);
		
		// A map serves as a holder because a lambda cannot assign a captured local; the innermost
		// callback stores the owner id under "id".
		Map<String, String> answer = new HashMap<>();

		// The owner lookup is nested inside the account callback because it needs the account's
		// full id, and it is sent that id rather than the login.
		getAccountByLoginOperation.doOperation(q,  (res) -> { 
			String id = getObjectFullId((SingleResult) res) ;
			JsonObject query = new JsonObject();
			query.addProperty("id", id);
			
			setContainerId(query);

			getAccountOwnerByLoginOperation.doOperation(query,  (res2) -> { 
				answer.put("id", getObjectFullId((SingleResult) res2));
			});
			
		}, (th) -> {
			// Only the account lookup has an error callback. It prints the message and leaves the
			// map empty, so the method returns null.
			System.out.println(th.getMessage());
		});
		
		// A value comes back only if both callbacks ran before this line. Otherwise the map is
		// empty and null is returned, for example after the account lookup reports an error.
		return answer.get("id");
	}
	
	
	@ShellMethod("Get a root categories of type 'ProductInstanceCategory' owned by a party in current container")
	public CommandResult productinstanceRootCategories(
			@ShellOption(help = "The owner (login if user, number if organisation)") String ownerReference
	) {
		
		// setContainerId runs on the calling thread before either task is submitted, so only the
		// typeId and ownerId writes happen concurrently.
		JsonObject query = new JsonObject();
		setContainerId(query);
		
		CommandResult commandResult = new CommandResult();
		
		// runAsync without an executor runs the task on the default async pool. The type path is
		// fixed, so every call resolves the same type.
		CompletableFuture<Void> typeIdLookup = CompletableFuture.runAsync(() -> {
			JsonObject q = new JsonObject();
			q.addProperty("path", "io.github.renbetra.classification.Category/ProductInstanceCategory");
			setContainerId(q);
			
			getTypeByPathOperation.doOperation(q,  (res) -> { 
				assertNotNullFullId("Type not found will path", res);
				// Gson's JsonObject is not synchronized, so both tasks lock the shared query
				// before adding their property.
				synchronized (query) {
					// The id is read from the result's attributes map and cast to String; a
					// non-String value there throws a ClassCastException.
					query.addProperty("typeId", (String) ((SingleResult)res).getData().getAttributes().get("id"));
				}
			}, (th)-> {
				// A failed type lookup only prints its message, leaving typeId absent so the check
				// below fails.
				System.out.println(th.getMessage());
			});
		});
		
		
		CompletableFuture<Void> ownerIdLookup = CompletableFuture.runAsync(() -> {
			// A null from the helper is stored as JSON null, which the ownerId check below treats
			// as missing.
			String id = getAccountOwnerIdByLogin(ownerReference);
			
			synchronized (query) {
				query.addProperty("ownerId", id);
			}
		});
		
		// join blocks until both tasks finish; an exception thrown inside either task surfaces
		// here as a CompletionException.
		CompletableFuture.allOf(typeIdLookup, ownerIdLookup).join();
		// Each check tests presence, then JSON null, then blankness. The null test must come
		// before getAsString because JsonNull throws on it. Example: ownerId stored as JsonNull
		// makes ownerFullIdok false.
		boolean typeFullIdok = query.get("typeId") != null && !query.get("typeId").isJsonNull() && StringUtils.isNotBlank(query.get("typeId").getAsString());
		// containerId is only ever added to this query by the setContainerId call above, so this
		// check passes only if that helper wrote a non-blank value.
		boolean containerFullIdok = query.get("containerId") != null && !query.get("containerId").isJsonNull() && StringUtils.isNotBlank(query.get("containerId").getAsString());
		boolean ownerFullIdok = query.get("ownerId") != null && !query.get("ownerId").isJsonNull() && StringUtils.isNotBlank(query.get("ownerId").getAsString());
		
		// If any id is missing, no operation runs and the CommandResult is returned as
		// constructed.
		if(typeFullIdok && containerFullIdok && ownerFullIdok) {
			getRootCategoriesOperation.doOperation(query,  (res) -> { 
				printResult((MultipleResult) res);
				setResponse(commandResult, res);
			});
			
		}
		
		
		return commandResult;
	}

}
