package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.model.rule.BusinessRule;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.springframework.transaction.event.TransactionPhase;

/**
 * Every query and mutation here takes a Container, so rules are stored and looked up per
 * container. Rule definitions come back as BusinessRule from getBusinessRulesDefinitionFor,
 * getAllRules and getByIdentifier. getBusinessRulesFor, getBusinessRulesForLink, getTriggersFor
 * and getTransactionalRulesFor return List<Object> instead, so callers must cast the elements
 * themselves. A rule can be addressed by its Long id or by its String identifier for activation
 * changes and deletion. Of the two delete overloads, only the Long one declares
 * VLObjectNotFoundException. getTransactionalRulesFor selects rules for one Spring
 * TransactionPhase. It is the only lookup declared to throw VLVetoException, so a veto can surface
 * while rules are still being fetched. The two loadBusinessRules overloads differ only in taking
 * an InputStream or a File.
 */
public interface IBusinessRuleService
{

    /**
     * 
     * @param rule
     * @param enabled
     * @param currentContainer
     * @throws VLException
     * @throws VLVetoException
     */
    void createRule(BusinessRule rule, boolean enabled, Container currentContainer) throws VLException, VLVetoException;

    /**
     * Remplace tout le fichier des regles business definies
     * 
     * @param inputStream
     * @param currentContainer
     * @throws VLVetoException
     * @throws VLException
     */
    void loadBusinessRules(InputStream inputStream, Container currentContainer) throws VLVetoException, VLException;

    /**
     * 
     * @param applyToClass
     * @param beanClass
     * @param container
     * @param textEvent
     * @param type
     * @param withPre
     * @param withPost
     * @return
     */
    List<BusinessRule> getBusinessRulesDefinitionFor(String applyToClass, Class beanClass, Container container, String textEvent, Type type, boolean withPre, boolean withPost);

    /**
     * 
     * @param applyToClass
     * @param beanClass
     * @param container
     * @param textEvent
     * @param type
     * @param withPre
     * @param withPost
     * @param isPostTransaction
     * @return
     */
    List<BusinessRule> getBusinessRulesDefinitionFor(String applyToClass, Class beanClass, Container container, String textEvent, Type type, boolean withPre, boolean withPost, boolean isPostTransaction);

    /**
     * @param cl
     * @param persistable
     * @param currentContainer
     * @return
     */
    List<Object> getBusinessRulesFor(Class<?> cl, Persistable persistable, Container currentContainer);

    /**
     * @param serviceEvent
     * @param clazz
     * @param currentContainer
     * @return
     */
    List<Object> getBusinessRulesForLink(Class<? extends VLServiceEvent> serviceEvent, Class clazz, Container currentContainer);

    /**
     * Instantiate only after event trigger.
     * 
     * @param persistable
     * @param clazz
     * @param currentContainer
     * @return
     */
    List<Object> getTriggersFor(Class<?> persistable, Persistable clazz, Container currentContainer);

    /**
     * @param id
     * @param enabled
     * @param currentContainer
     * @throws VLException
     */
    BusinessRule updateActivationStatus(Long id, boolean enabled, Container currentContainer) throws VLException;
    
    /**
     * @param identifier
     * @param enabled
     * @param currentContainer
     * @throws VLException
     */
    BusinessRule updateActivationStatus(String identifier, boolean enabled, Container currentContainer) throws VLException;

    /**
     * @param id
     * @param currentContainer
     * @throws VLException
     * @throws VLObjectNotFoundException
     */
    void delete(Long id, Container currentContainer) throws VLException, VLObjectNotFoundException;

    /**
     * @param identifier
     * @param currentContainer
     * @throws VLException
     */
    void delete(String identifier, Container currentContainer) throws VLException;

    /**
     * @param applyToClass
     * @param beanClass
     * @param string
     * @param container
     * @param eventImpactEvent
     * @return
     */
    List<BusinessRule> getAllRules(String applyToClass, Class beanClass, String string, Container container, boolean eventImpactEvent);

    /**
     * @param currentContainer
     * @param aroundEvent
     * @return
     */
    List<String> getAllBusinessEvent(Container currentContainer, boolean aroundEvent);

    /**
     * @param currentContainer
     * @param aroundEvent
     * @return
     */
    List<String> getAllBusinessClass(Container currentContainer, boolean aroundEvent);

    /**
     * @param currentContainer
     * @param aroundEvent
     * @return
     */
    List<String> getAllBusinessType(Container currentContainer, boolean aroundEvent);

    /**
     * @param ruleName
     * @param container
     * @return
     */
    BusinessRule getByIdentifier(String ruleName, Container container);

    /**
     * @param container
     * @param aroundEvent
     * @return
     */
    List<String> getRulesIdentifiers(Container container, boolean aroundEvent);

    /**
     * @param file
     * @param currentContainer
     * @throws VLException
     * @throws VLVetoException 
     */
    void loadBusinessRules(File file, Container currentContainer) throws VLException, VLVetoException;

    /**
     * @param serviceEvent
     * @param clazz
     * @param currentContainer
     * @return
     */
    List<Object> getTriggersFor(Class<? extends VLServiceEvent> serviceEvent, Class clazz, Container currentContainer);

    /**
     * @param serviceEvent
     * @param clazz
     * @param currentContainer
     * @param phase
     * @return
     * @throws VLVetoException 
     */
    List<Object> getTransactionalRulesFor(Class<? extends VLServiceEvent> serviceEvent, Class clazz, Container currentContainer, TransactionPhase phase) throws VLVetoException;

    /**
     * @param serviceEvent
     * @param persistableExtern
     * @param currentContainer
     * @param phase
     * @return
     * @throws VLVetoException 
     */
    List<Object> getTransactionalRulesFor(Class<? extends VLServiceEvent> serviceEvent, Persistable persistableExtern,
    		Container currentContainer, TransactionPhase phase) throws VLVetoException;
}
