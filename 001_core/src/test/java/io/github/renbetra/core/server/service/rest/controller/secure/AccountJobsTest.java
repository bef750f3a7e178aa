/*
 * Exercises the account, role, permission and user-group REST endpoints of a started test server,
 * mostly as the logged-in admin. A one-time setup makes a fresh standard container, and its
 * encoded id goes with account requests as the containerId parameter. Each test builds its own
 * uniquely named person, role, permission or group through the services, so no test reads
 * another's data. Service calls that need a transaction go through inTransaction, and HTTP calls
 * go through send with the admin's login reply, or with a test user's reply where that user's own
 * session is checked.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import static io.github.renbetra.core.server.ServerTestSupport.containerId;
import static io.github.renbetra.core.server.ServerTestSupport.context;
import static io.github.renbetra.core.server.ServerTestSupport.login;
import static io.github.renbetra.core.server.ServerTestSupport.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.fasterxml.jackson.databind.JsonNode;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.StandardContainer;
import io.github.renbetra.core.model.people.account.Permission;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.account.UserGroup;
import io.github.renbetra.core.model.people.account.UserRole;
import io.github.renbetra.core.model.people.person.Person;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.model.subscription.Notification;
import io.github.renbetra.core.model.subscription.NotificationType;
import io.github.renbetra.core.server.ServerTestSupport;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.utils.TransferUtils;

/**
 * Accounts, roles and user groups as the admin works on them: accounts of persons created by the
 * user service, roles and groups in a container of this class.
 */
class AccountJobsTest {

	/**
	 * Service locator read from the started Spring context; the tests use it to create the
	 * fixtures that the REST calls then read back.
	 */
	private static CoreServicesLocator services;

	/**
	 * Login reply of the admin, passed to send to authenticate the admin's requests.
	 */
	private static JsonNode admin;

	/**
	 * Container made once for the class; roles and groups are created in it, and membership is
	 * tested against it.
	 */
	private static Container team;

	/**
	 * Encoded full identifier of team, appended as the containerId query parameter by call and
	 * setPassword.
	 */
	private static String c;

	@BeforeAll
	static void start() throws Exception {
		// The server must be up before beans can be taken from the context and before login can
		// send a request.
		ServerTestSupport.start();
		services = context().getBean(CoreServicesLocator.class);
		admin = login("admin", "admin", 200);
		StandardContainer container = new StandardContainer();
		// The nanoTime suffix gives the container a name that differs from those of other runs.
		container.setName("team" + System.nanoTime());
		team = services.containerService().createStandardContainer(container, null, "io.github.renbetra.Container/StandardContainer", null,
				null);
		// Set only after team is created, because the id is encoded from the saved container's
		// full identifier.
		c = id(team);
	}

	/**
	 * Like Runnable, but allowed to throw checked exceptions, so service calls that declare them
	 * fit in a lambda.
	 */
	private interface Work {
		void run() throws Exception;
	}

	/**
	 * Runs service calls in one transaction, as a request with its open entity manager does.
	 */
	private static void inTransaction(Work work) {
		// A TransactionTemplate on the context's transaction manager commits when the lambda
		// returns and rolls back when it throws.
		new TransactionTemplate(context().getBean(PlatformTransactionManager.class)).executeWithoutResult(status -> {
			try {
				work.run();
			}
			catch (Exception e) {
				// Checked exceptions are wrapped as unchecked, so the template sees them, rolls
				// back, and the test fails with the cause attached.
				throw new IllegalStateException(e);
			}
		});
	}

	private static String id(Persistable persistable) {
		// Encoded full identifier, the form that REST paths take and that replies give back as
		// /data/attributes/id, which the assertions compare against.
		return TransferUtils.encodeFullIdentifier(persistable.getFullIdentifier());
	}

	private static String unique(String name) {
		// Appends the current nano count, so "ann" becomes something like "ann123456789"; keys,
		// logins and group names then differ between tests and runs.
		return name + System.nanoTime();
	}

	/**
	 * A new person with its account, created by the user service in one transaction; returns the account.
	 */
	private static UserAccount person(String name) {
		// The unique first name also forms the login, first name plus the mail domain, which is
		// how the account is looked up afterwards.
		String first = unique(name);
		Person person = new Person();
		person.setFirstName(first);
		person.setLastName("Tester");
		// The lookup on the next line runs after this transaction has committed, so it finds the
		// new account.
		inTransaction(() -> services.userService().createUserWithAccount(person, null, "io.github.renbetra.people.Party/Person",
				first + "@example.org"));
		return services.principalsService().getAccountByLogin(first + "@example.org");
	}

	private static UserRole role() throws Exception {
		UserRole role = new UserRole();
		// The key is unique and doubles as the name; grantsAndRevokesARole compares the /roles
		// reply with this key.
		role.setKey(unique("ROLE"));
		role.setName(role.getKey());
		services.principalsService().createRole(role, team);
		return role;
	}

	private static Permission permission() throws Exception {
		Permission permission = new Permission();
		// The __CONTAINER__ placeholder is read back resolved to the team's path once the
		// permission reaches an account through a role: for a team path /T, a key
		// "doc:__CONTAINER__:read7" is answered as "doc:/T:read7", which is how the tests build
		// their expected keys.
		permission.setKey(unique("doc:__CONTAINER__:read"));
		permission.setName(permission.getKey());
		services.principalsService().createPermission(permission);
		return permission;
	}

	private static UserGroup group(UserGroup parent) throws Exception {
		UserGroup group = new UserGroup();
		group.setName(unique("group"));
		// With a null parent the group is made without one; passing a group as parent makes the
		// new group its child, as managesTheMembersOfAGroup reads back through /children.
		inTransaction(() -> services.principalsService().createGroup(group, parent, team));
		return group;
	}

	/**
	 * An account request of the admin, in the container of this class.
	 */
	/**
	 * The admin sets the account's password, which the request's body carries.
	 */
	private static JsonNode setPassword(String a, String password) throws Exception {
		// The body is built by string concatenation, so the password must hold no quote or
		// backslash to stay valid JSON.
		return send("PUT", "/api/account/" + a + "/forceUdpdatePassword?containerId=" + c, "{\"password\":\"" + password + "\"}", admin, 200);
	}

	private static JsonNode call(String method, String path, int status) throws Exception {
		// Adds containerId after "&" when the path already has a query, otherwise after "?":
		// "byLogin?login=x" becomes "byLogin?login=x&containerId=" + c, while "abc/roles" becomes
		// "abc/roles?containerId=" + c. No body is sent.
		return send(method, "/api/account/" + path + (path.contains("?") ? "&" : "?") + "containerId=" + c, null, admin, status);
	}

	private static JsonNode get(String path) throws Exception {
		// An admin GET that must answer 200.
		return call("GET", path, 200);
	}

	@Test
	void findsAnAccountAndItsOwner() throws Exception {
		UserAccount account = person("ann");
		String a = id(account), name = account.getNickName();
		// byLogin answers one object under /data, while the Like searches below answer arrays,
		// hence /data/0.
		assertEquals(a, get("byLogin?login=" + account.getLogin()).at("/data/attributes/id").asText());
		for (String like : new String[] { "byLoginLike?login=", "byNameLike?name=" }) {
			JsonNode found = get(like + name).at("/data/0");
			assertEquals(a, found.at("/attributes/id").asText());
			// Accounts made by createUserWithAccount are placed in /Application/Unaffiliated, not
			// in the team container.
			assertEquals("/Application/Unaffiliated", found.at("/container/path").asText());
		}
		// The account's nickname is checked against the owner's first name, and the owner's id
		// leads back to the account through ofParty.
		JsonNode owner = get(a + "/owner").at("/data/attributes");
		assertEquals(name, owner.get("firstName").asText());
		assertEquals(a, get("ofParty?partyId=" + owner.get("id").asText()).at("/data/attributes/id").asText());
		assertEquals(account.getLogin(), get(a + "/details").at("/data/links/account/login").asText());
		assertEquals("io.github.renbetra.people.Party/Person", get(a + "/ownerType").at("/metaData/logicalPath").asText());
		// The root folder's path is given as /Unaffiliated, without the /Application prefix of the
		// container path above.
		assertEquals("/Unaffiliated", get(a + "/rootFolder").at("/data/attributes/path").asText());
	}

	@Test
	void joinsAndLeavesAContainer() throws Exception {
		UserAccount account = person("bob");
		String a = id(account), membership = a + "/containersMembership/" + c;
		// POST on containersMembership/<container id> adds the account to team; DELETE on the same
		// path removes it again.
		call("POST", membership, 200);
		assertTrue(get(membership + "/isMember").at("/metaData/isMember").asBoolean());
		assertEquals(team.getPath(), get(a + "/containersMembership/").at("/data/0/attributes/path").asText());
		assertEquals(a, get("memberByLoginLikeInContainer?login=" + account.getNickName()).at("/data/0/attributes/id").asText());
		// While a member, switching the account's context answers the team container.
		assertEquals(team.getPath(), get(a + "/switchToContext").at("/data/attributes/path").asText());
		call("DELETE", membership, 200);
		assertFalse(get(membership + "/isMember").at("/metaData/isMember").asBoolean());
		// the application container has no members
		call("POST", a + "/containersMembership/" + containerId(admin), 422);
	}

	@Test
	void setsUpdatesAndResetsThePassword() throws Exception {
		UserAccount account = person("cy");
		String a = id(account);
		// The forced password also leaves the account active, which is checked before the first
		// login.
		assertTrue(setPassword(a, "first-1").at("/data/attributes/active").asBoolean());
		// The user's own login reply authenticates updatePassword, which takes the old password
		// and the new one twice.
		JsonNode user = login(account.getLogin(), "first-1", 200);
		send("PUT", "/api/account/" + a + "/updatePassword?containerId=" + c,
				"{\"oldPassword\":\"first-1\",\"newPassword\":\"second-2\",\"newPasswordValidation\":\"second-2\"}", user, 200);
		// no confirmation, or a wrong old password: refused
		send("PUT", "/api/account/" + a + "/updatePassword?containerId=" + c,
				"{\"oldPassword\":\"first-1\",\"newPassword\":\"third-3\",\"newPasswordValidation\":\"third-3\"}", user, 200);
		send("PUT", "/api/account/" + a + "/updatePassword?containerId=" + c, "{\"oldPassword\":\"second-2\",\"newPassword\":\"third-3\"}", user, 200);
		// Only second-2 logs in afterwards: both later updates left the password unchanged, and
		// first-1 stopped working with the first update.
		login(account.getLogin(), "first-1", 400);
		login(account.getLogin(), "third-3", 400);
		login(account.getLogin(), "second-2", 200);
		call("PUT", a + "/resetPassword", 200);
		// the default password of server.properties
		login(account.getLogin(), "changeit", 200);
	}

	@Test
	void changesTheMailOfAnAccount() throws Exception {
		UserAccount account = person("dee");
		String a = id(account), mail = unique("new") + "@example.org";
		// updateMail changes the login itself, so the account is afterwards found by the new
		// address.
		assertEquals(mail, call("POST", a + "/updateMail?email=" + mail, 200).at("/data/attributes/login").asText());
		assertEquals(a, get("byLogin?login=" + mail).at("/data/attributes/id").asText());
	}

	@Test
	void locksAndUnlocksAnAccount() throws Exception {
		UserAccount account = person("eve");
		// current answers the account of the session it is sent with, so it is sent with the
		// user's reply, not the admin's.
		String a = id(account), current = "/api/account/current?containerId=" + c;
		setPassword(a, "pass-1");
		JsonNode user = login(account.getLogin(), "pass-1", 200);
		assertTrue(call("POST", a + "/lock", 200).at("/data/attributes/locked").asBoolean());
		// While locked, the user's session, opened before the lock, is refused with 400.
		send("GET", current, null, user, 400);
		assertFalse(call("POST", a + "/unlock", 200).at("/data/attributes/locked").asBoolean());
		// After unlocking, the same session works again without a new login.
		assertEquals(account.getLogin(), send("GET", current, null, user, 200).at("/data/attributes/login").asText());
	}

	@Test
	void grantsAndRevokesARole() throws Exception {
		UserAccount account = person("fay");
		UserRole role = role();
		Permission permission = permission();
		// The permission is attached to the role through the service before the role is granted to
		// the account.
		services.principalsService().addPermissionsToRole(role, Arrays.asList(permission), null, null, null);
		String a = id(account), grant = a + "/roles/" + id(role);
		call("POST", grant, 200);
		assertEquals(role.getKey(), get(a + "/roles").at("/data/0/attributes/key").asText());
		// The account's permissions come through its role, with the placeholder resolved to the
		// team path.
		assertEquals(permission.getKey().replace("__CONTAINER__", team.getPath()), get(a + "/permissions").at("/data/0/attributes/key").asText());
		call("DELETE", grant, 200);
		// After the DELETE the account has no roles left, so data is an empty array.
		assertEquals(0, get(a + "/roles").get("data").size());
	}

	@Test
	void addsAndRemovesAPermissionOfARole() throws Exception {
		UserRole role = role();
		Permission permission = permission();
		// r is the role's REST path and in its containerId query; further parameters are joined
		// after in with "&".
		String r = "/api/role/" + id(role), in = "?containerId=" + c;
		assertEquals(role.getKey(), send("GET", r + in, null, admin, 200).at("/data/attributes/key").asText());
		assertEquals(id(role), send("GET", "/api/role/byKey" + in + "&roleKey=" + role.getKey(), null, admin, 200).at("/data/attributes/id").asText());
		// The POST and DELETE on a role's permissions carry an empty JSON body.
		send("POST", r + "/permissions/" + id(permission) + in, "{}", admin, 200);
		// The DELETE below uses the id of this listed entry, not id(permission).
		JsonNode instance = send("GET", r + "/permissions" + in, null, admin, 200).at("/data/0/attributes");
		assertEquals(permission.getKey().replace("__CONTAINER__", team.getPath()), instance.get("key").asText());
		send("DELETE", r + "/permissions/" + instance.get("id").asText() + in, "{}", admin, 200);
		assertEquals(0, send("GET", r + "/permissions" + in, null, admin, 200).get("data").size());
		// roles are administered by superadmins only
		UserAccount account = person("kim");
		setPassword(id(account), "pass-1");
		// The user logs in with its own session, so the 401 comes from the role check rather than
		// from a missing login.
		send("GET", r + in, null, login(account.getLogin(), "pass-1", 200), 401);
	}

	@Test
	void managesTheMembersOfAGroup() throws Exception {
		UserAccount one = person("gil"), two = person("hal");
		UserGroup group = group(null), child = group(group);
		// Group paths use the raw full identifier, not the encoded form used for accounts and
		// roles.
		String g = "/api/userGroup/" + group.getFullIdentifier();
		assertEquals(group.getFullIdentifier(),
				send("GET", "/api/userGroup/byName?internalName=" + group.getGroupId(), null, admin, 200).at("/data/attributes/fullId").asText());
		// Members go as one string of full identifiers joined by ";".
		send("POST", g + "/members", "{\"members\":\"" + one.getFullIdentifier() + ";" + two.getFullIdentifier() + "\"}", admin, 200);
		// The count is answered under /metaData/count, while the listing gives the members as the
		// data array.
		assertEquals(2, send("GET", g + "/members/count", null, admin, 200).at("/metaData/count").asInt());
		assertEquals(2, send("GET", g + "/members", null, admin, 200).get("data").size());
		send("DELETE", g + "/members", "{\"members\":\"" + one.getFullIdentifier() + "\"}", admin, 200);
		// With one removed, the only member left is two, first in the listing.
		assertEquals(two.getLogin(), send("GET", g + "/members", null, admin, 200).at("/data/0/attributes/login").asText());
		assertEquals(child.getFullIdentifier(), send("GET", g + "/children", null, admin, 200).at("/data/0/attributes/fullId").asText());
		// Deleting the child group removes it from the parent's children.
		send("DELETE", "/api/userGroup/" + child.getFullIdentifier(), null, admin, 200);
		assertEquals(0, send("GET", g + "/children", null, admin, 200).get("data").size());
	}

	@Test
	void readsMarksAndDeletesNotifications() throws Exception {
		UserAccount account = person("ida");
		// Two notifications are made directly through the notification service, addressed by
		// login; the counts below expect exactly these two.
		for (int i = 0; i < 2; i++) {
			Notification notification = new Notification();
			notification.setType(NotificationType.BUSEVENT);
			notification.setSubject("Subject " + i);
			notification.setContent(new byte[0]);
			notification.setContentType("text/plain");
			services.notificationService().createNotification(notification, account.getLogin());
		}
		String a = id(account);
		assertEquals(2, get(a + "/notification/count?status=NEW").at("/metaData/totalElements").asInt());
		assertEquals(2, get(a + "/notification?status=NEW").get("data").size());
		// markAllReaden moves the NEW notifications to READEN, so the same two are counted under
		// the new status.
		call("POST", a + "/notification/markAllReaden", 200);
		assertEquals(2, get(a + "/notification/count?status=READEN").at("/metaData/totalElements").asInt());
		// DELETE on the notification path removes the account's notifications, leaving a READEN
		// count of 0.
		call("DELETE", a + "/notification", 200);
		assertEquals(0, get(a + "/notification/count?status=READEN").at("/metaData/totalElements").asInt());
	}

	@Test
	void readsAndSetsAPreference() throws Exception {
		String a = id(person("jo"));
		// A preference never set still answers 200, with an empty savedValue.
		assertEquals("", get(a + "/preference/theme").at("/data/attributes/savedValue").asText());
		// POST with value stores it and answers the saved value.
		assertEquals("dark", call("POST", a + "/preference/theme?value=dark", 200).at("/data/attributes/savedValue").asText());
		// The account is fresh, so the key just set is the first entry of its preferences.
		JsonNode preferences = get(a + "/preferences");
		assertEquals("theme", preferences.at("/data/0/attributes/key").asText());
		assertEquals("dark", preferences.at("/data/0/attributes/savedValue").asText());
	}
}
