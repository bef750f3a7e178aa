-- Install data of a new database, applied once after a first start has created the schema.
-- The application container at "/", its admin account (login admin, password admin) owned by a
-- person, the admin role that grants superadmin:access, the types the services look up by logical
-- path and the folder templates of the application and unaffiliated containers. The ids 1 to 79
-- are fixed; the last line restarts hibernate_sequence (Hibernate's ids) past them.

INSERT INTO VLCONTAINER_APP (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, NAME, PATH, DESCRIPTION)
VALUES (1, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Application', '/', 'Application container');

-- Types as TypeService.createType stores them: a subtype's path is its parent's path, "/" and its
-- logical name. DISCRIMN_COL 1 is an ObjectLinkType.
INSERT INTO VLSOFTTYPE (DISCRIMN_COL, OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, DISPLAY_NAME, ENABLED, INSTANCIABLE,
	ISENABLED, ISINSTANCIABLE, LOGICAL_NAME, LOGICAL_PATH, CONTAINER_OID, PARENT_ID)
VALUES ('0', 10, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Container', '0', '1', FALSE, TRUE,
	'io.github.renbetra.Container', 'io.github.renbetra.Container', 1, NULL),
	('0', 11, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Application container', '0', '1', FALSE, TRUE,
	'Application', 'io.github.renbetra.Container/Application', 1, 10),
	('0', 12, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Standard container', '0', '1', FALSE, TRUE,
	'StandardContainer', 'io.github.renbetra.Container/StandardContainer', 1, 10),
	('0', 13, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Unaffiliated party container', '0', '1', FALSE, TRUE,
	'UnaffiliatedPartyContainer', 'io.github.renbetra.Container/StandardContainer/UnaffiliatedPartyContainer', 1, 12),
	('0', 14, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Account', '0', '1', FALSE, TRUE,
	'io.github.renbetra.auth.Account', 'io.github.renbetra.auth.Account', 1, NULL),
	('0', 15, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Contact mechanism', '0', '1', FALSE, TRUE,
	'io.github.renbetra.contact.ContactMechanism', 'io.github.renbetra.contact.ContactMechanism', 1, NULL),
	('0', 16, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Party', '0', '1', FALSE, TRUE,
	'io.github.renbetra.people.Party', 'io.github.renbetra.people.Party', 1, NULL),
	('0', 17, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Person', '0', '1', FALSE, TRUE,
	'Person', 'io.github.renbetra.people.Party/Person', 1, 16),
	('0', 18, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Document', '0', '1', FALSE, TRUE,
	'io.github.renbetra.doc.Document', 'io.github.renbetra.doc.Document', 1, NULL),
	('0', 19, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Element', '0', '1', FALSE, TRUE,
	'io.github.renbetra.Element', 'io.github.renbetra.Element', 1, NULL),
	('1', 20, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Container link', '0', '1', FALSE, TRUE,
	'io.github.renbetra.objectLink.ContainerLink', 'io.github.renbetra.objectLink.ContainerLink', 1, NULL);

-- Password admin: new Sha256Hash("admin", SALT, 200).toHex(), as UserService hashes it
INSERT INTO VLACCOUNT (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, LOGIN, NICK_NAME, HASHED_PASSWORD, SALT,
	ACTIVE, LOCKED, SYSTEM_LOCKED, TRIES, OWNER_DOMAIN_CLASS, OWNER_OID, CONTAINER_OID, TYPE_OID)
VALUES (2, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'admin', 'admin',
	'2d8ad4549b2b595a939d7da34db8fe3aeac02dde5af051fb669b7ac3ec76d415',
	'XDR7QbJyNSeouqyOf22h99RG+I5ALUmQZnw/TVlnduao5nVAPn+eM/cKy3XD8hkArr9DrAxFHQD97ql7',
	TRUE, FALSE, FALSE, 0, 'io.github.renbetra.core.model.people.person.Person', 3, 1, 14);

INSERT INTO VLPERSON (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, FIRST_NAME, LAST_NAME, CONTAINER_OID, ACCOUNT_OID, TYPE_OID)
VALUES (3, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Admin', 'Admin', 1, 2, 17);

INSERT INTO VLROLE (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, ROLE_KEY, NAME, DESCRIPTION, CONTAINER_OID)
VALUES (4, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'SUPERADMIN', 'Super administrator', 'Administers the application', 1);

INSERT INTO VLPERMISSION (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, PERMISSION_KEY, NAME)
VALUES (5, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'superadmin:access', 'superadmin:access');

INSERT INTO VLPERMISSION_INSTANCE (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, PERMISSION_KEY, SOURCE_PERMISSION_OID)
VALUES (6, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'superadmin:access', 5);

INSERT INTO VLROLE_ACCOUNTLINK (ROLEA_OID, ROLEB_OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, ROLEA_DOMAIN, ROLEB_DOMAIN, CONTAINER_OID, ACTIVE)
VALUES (4, 2, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP,
	'io.github.renbetra.core.model.people.account.UserRole', 'io.github.renbetra.core.model.people.account.UserAccount', 1, TRUE);

INSERT INTO VLROLE_PERMISSION_INSTANCELINK (ROLEA_OID, ROLEB_OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, ROLEA_DOMAIN, ROLEB_DOMAIN, CONTAINER_OID)
VALUES (4, 6, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP,
	'io.github.renbetra.core.model.people.account.UserRole', 'io.github.renbetra.core.model.people.account.PermissionInstance', 1);

-- Folder template applied under the root folder by installApplicationContainer. Its primary
-- content is stored as the Base64 text of the XML
-- <folderTemplate><folder name="Elements"/><folder name="Parts"><folder name="External"/></folder></folderTemplate>
INSERT INTO VLCONTENTITEM (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, NAME, CONTENT_SIZE, RATING, CONTAINER_OID)
VALUES (7, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'applicationContainerTemplate.xml', 113, 0, 1);

INSERT INTO VLCONTENTLOCATION (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, TYPE, ITEM_OID, CONTENT)
VALUES (8, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'BLOB', 7,
	X'50475a766247526c636c526c625842735958526c506a786d6232786b5a584967626d46745a5430695257786c6257567564484d694c7a34385a6d39735a4756794947356862575539496c4268636e527a496a34385a6d39735a4756794947356862575539496b563464475679626d46734969382b5043396d6232786b5a58492b5043396d6232786b5a584a555a573177624746305a54343d');

INSERT INTO VLFOLDER_TEMPLATE (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, INTERNAL_NAME, DISPLAY_NAME, CONTAINER_OID, PRIMARY_CONTENT_OID)
VALUES (9, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'APPLICATION_CONTAINER_TEMPLATE', 'Application container', 1, 7);

-- Folder template of /Application/Unaffiliated, the container of persons and organizations, made
-- at start-up by createUnaffiliatedContainer: the Base64 text of <folderTemplate/>, no folders
INSERT INTO VLCONTENTITEM (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, NAME, CONTENT_SIZE, RATING, CONTAINER_OID)
VALUES (21, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'unaffiliatedContainerTemplate.xml', 17, 0, 1);

INSERT INTO VLCONTENTLOCATION (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, TYPE, ITEM_OID, CONTENT)
VALUES (22, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'BLOB', 21, X'50475a766247526c636c526c625842735958526c4c7a343d');

INSERT INTO VLFOLDER_TEMPLATE (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, INTERNAL_NAME, DISPLAY_NAME, CONTAINER_OID, PRIMARY_CONTENT_OID)
VALUES (23, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'UNAFFILIATED_FOLDER_TEMPLATE', 'Unaffiliated', 1, 21);

-- Types the example loader file names: a document type, the type products are created with (the
-- example gives it a lifecycle) and the type of the element usage links, with the link
-- constraint PartGenerator's ADD_ELEMENT_TO_ELEMENT_MASTER_LINK lines name
INSERT INTO VLSOFTTYPE (DISCRIMN_COL, OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, DISPLAY_NAME, ENABLED, INSTANCIABLE,
	ISENABLED, ISINSTANCIABLE, LOGICAL_NAME, LOGICAL_PATH, CONTAINER_OID, PARENT_ID)
VALUES ('0', 24, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'General document', '0', '1', FALSE, TRUE,
	'GeneralDocument', 'io.github.renbetra.doc.Document/GeneralDocument', 1, 18),
	('0', 25, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Product', '0', '1', FALSE, TRUE,
	'io.github.renbetra.product.ProductInstance', 'io.github.renbetra.product.ProductInstance', 1, NULL),
	('1', 26, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Element usage link', '0', '1', FALSE, TRUE,
	'io.github.renbetra.objectLink.ElementUsageLink', 'io.github.renbetra.objectLink.ElementUsageLink', 1, NULL);

-- Types the console looks up by fixed path: the root categories of products and the master
-- identification of a multi-identifiable
INSERT INTO VLSOFTTYPE (DISCRIMN_COL, OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, DISPLAY_NAME, ENABLED, INSTANCIABLE,
	ISENABLED, ISINSTANCIABLE, LOGICAL_NAME, LOGICAL_PATH, CONTAINER_OID, PARENT_ID)
VALUES ('0', 35, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Category', '0', '1', FALSE, TRUE,
	'io.github.renbetra.classification.Category', 'io.github.renbetra.classification.Category', 1, NULL),
	('0', 36, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Product category', '0', '1', FALSE, TRUE,
	'ProductInstanceCategory', 'io.github.renbetra.classification.Category/ProductInstanceCategory', 1, 35),
	('0', 37, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Identification', '0', '1', FALSE, TRUE,
	'io.github.renbetra.id.Identification', 'io.github.renbetra.id.Identification', 1, NULL),
	('0', 38, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Master identification', '0', '1', FALSE, TRUE,
	'MasterIdentification', 'io.github.renbetra.id.Identification/MasterIdentification', 1, 37);

INSERT INTO VLLINK_CONSTRAINT (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, INTERNAL_NAME, TYPE_OID)
VALUES (27, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'elementUsageLinkConstraint', 26);

INSERT INTO VLLINK_CONSTRAINT_AGREG (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, OWNER_OID, LINK_INTERNAL_NAME, ROLEA_TYPE_OID)
VALUES (28, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 27, 'elementUsageLinkConstraint', 19);

INSERT INTO VLLINK_CONSTRAINT_ROLEB (AGREGATION_OID, ROLEB_PATH) VALUES (28, 'io.github.renbetra.Element');

-- The mail templates of the batch jobs' end (BatchService's default names); their content is the
-- Base64 text of <p>The batch job completed.</p> and <p>The batch job ended with errors.</p>
INSERT INTO VLCONTENTITEM (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, NAME, CONTENT_SIZE, RATING, CONTAINER_OID)
VALUES (29, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'loaderSuccess.html', 31, 0, 1),
	(31, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'loaderError.html', 39, 0, 1);

INSERT INTO VLCONTENTLOCATION (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, TYPE, ITEM_OID, CONTENT)
VALUES (30, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'BLOB', 29,
	X'5048412b5647686c49474a6864474e6f494770765969426a62323177624756305a5751755043397750673d3d'),
	(32, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'BLOB', 31,
	X'5048412b5647686c49474a6864474e6f494770765969426c626d526c5a4342336158526f49475679636d3979637934384c33412b');

INSERT INTO VLENTEMPLATE (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, INTERNAL_NAME, DISPLAY_NAME, MESSAGE_TITLE,
	CONTENT_TYPE, TEMPLATE_TYPE, CONTAINER_OID, PRIMARY_CONTENT_OID)
VALUES (33, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'DEFAULT_LOADER_EMAIL_SUCCESS_TEMPLATE', 'Batch job completed',
	'Batch job completed', 'text/html', 'MAIL_TEMPLATE', 1, 29),
	(34, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'DEFAULT_LOADER_EMAIL_ERROR_TEMPLATE', 'Batch job failed',
	'Batch job failed', 'text/html', 'MAIL_TEMPLATE', 1, 31);

-- The organization type the example loader file's CREATE_ORG line names
INSERT INTO VLSOFTTYPE (DISCRIMN_COL, OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, DISPLAY_NAME, ENABLED, INSTANCIABLE,
	ISENABLED, ISINSTANCIABLE, LOGICAL_NAME, LOGICAL_PATH, CONTAINER_OID, PARENT_ID)
VALUES ('0', 40, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Organization', '0', '1', FALSE, TRUE,
	'Organization', 'io.github.renbetra.people.Party/Organization', 1, 16);

-- The ten columns SoftAttributesService gives out to the string soft attributes of element types
INSERT INTO VL_SOFTATTRIBUTES_COLUMNS_MAPPER (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, BUSINESS_TYPE, TECHNICAL_TYPE)
VALUES (70, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'io.github.renbetra.Element', 'string');

INSERT INTO VL_SOFTATTRIBUTES_COLS_ALL_INDEXES (OWNER_ID, ALLINDEXES)
VALUES (70, 1), (70, 2), (70, 3), (70, 4), (70, 5), (70, 6), (70, 7), (70, 8), (70, 9), (70, 10);

-- Country and boundary types, and the document link types and constraints DocumentGenerator's link lines name
INSERT INTO VLSOFTTYPE (DISCRIMN_COL, OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, DISPLAY_NAME, ENABLED, INSTANCIABLE,
	ISENABLED, ISINSTANCIABLE, LOGICAL_NAME, LOGICAL_PATH, CONTAINER_OID, PARENT_ID)
VALUES ('0', 50, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Country', '0', '1', FALSE, TRUE,
	'io.github.renbetra.CountryType', 'io.github.renbetra.CountryType', 1, NULL),
	('0', 51, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Boundary', '0', '1', FALSE, TRUE,
	'io.github.renbetra.Boundary', 'io.github.renbetra.Boundary', 1, NULL),
	('1', 52, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Document reference link', '0', '1', FALSE, TRUE,
	'io.github.renbetra.objectLink.DocumentReferenceLink', 'io.github.renbetra.objectLink.DocumentReferenceLink', 1, NULL),
	('1', 53, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Document usage link', '0', '1', FALSE, TRUE,
	'io.github.renbetra.objectLink.DocumentUsageLink', 'io.github.renbetra.objectLink.DocumentUsageLink', 1, NULL),
	('1', 54, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'Document describe link', '0', '1', FALSE, TRUE,
	'io.github.renbetra.objectLink.DocumentDescribeLink', 'io.github.renbetra.objectLink.DocumentDescribeLink', 1, NULL);

INSERT INTO VLLINK_CONSTRAINT (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, INTERNAL_NAME, TYPE_OID)
VALUES (55, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'documentReferenceLinkConstraint', 52),
	(57, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'documentUsageLinkConstraint', 53),
	(59, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'documentDescribeLinkConstraint', 54);

INSERT INTO VLLINK_CONSTRAINT_AGREG (OID, VERSION, CREATEDBY, LASTMODIFIEDBY, CREATE_DATE, MODIFIED_DATE, OWNER_OID, LINK_INTERNAL_NAME, ROLEA_TYPE_OID)
VALUES (56, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 55, 'documentReferenceLinkConstraint', 18),
	(58, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 57, 'documentUsageLinkConstraint', 18),
	(60, 0, 'admin', 'admin', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 59, 'documentDescribeLinkConstraint', 18);

INSERT INTO VLLINK_CONSTRAINT_ROLEB (AGREGATION_OID, ROLEB_PATH) VALUES (56, 'io.github.renbetra.doc.Document'),
	(58, 'io.github.renbetra.doc.Document'), (60, 'io.github.renbetra.doc.Document');

ALTER SEQUENCE hibernate_sequence RESTART WITH 100;
