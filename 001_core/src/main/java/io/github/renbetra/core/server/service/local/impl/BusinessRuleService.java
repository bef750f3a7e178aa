/*
 * Stores business rules and triggers as BusinessRule entities scoped to containers, and at event
 * time turns the matching ones into Spring bean instances. A rules XML document is loaded in three
 * passes over one ConfigurationXML object. The passes write event-key-to-event-class mappings
 * first, then vetoable or phase-bound rules, then non-vetoable triggers, and an existing row with
 * the same identifier is updated instead of created. At lookup time an event class is translated
 * to its key through the EventMapping table. Rows are then filtered by key, vetoable flag, active
 * flag, transaction phase, container and business class, ordered by order then identifier, and
 * each stored rule name is resolved with getBean on the ApplicationContext that Spring hands to
 * setApplicationContext. The remaining methods list, activate, deactivate and delete rules inside
 * a container.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.types.expr.BooleanExpression;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.model.rule.BusinessRule;
import io.github.renbetra.core.model.rule.EventMapping;
import io.github.renbetra.core.model.rule.QBusinessRule;
import io.github.renbetra.core.model.rule.QEventMapping;
import io.github.renbetra.core.model.rule.TransactionPhase;
import io.github.renbetra.core.server.dao.utils.ContainedUtils;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.utils.IBusinessRuleService;
import io.github.renbetra.core.server.service.local.utils.BusinessRulesXML;
import io.github.renbetra.core.server.service.local.utils.ConfigurationXML;
import io.github.renbetra.core.server.service.local.utils.ObserverEventXML;
import io.github.renbetra.core.server.service.local.utils.TriggerXML;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Registered as a Spring component; besides the static JAXB context its state is the two injected
 * locators and the ApplicationContext, and no method reassigns them after startup.
 */
@Component()
public class BusinessRuleService implements IBusinessRuleService, ApplicationContextAware {
  
    private static final Logger LOGGER = LoggerFactory.getLogger(BusinessRuleService.class);

    /**
     * Built once in the static initializer for the ConfigurationXML root type and shared by every
     * instance; a JAXBContext may be used from several threads, which is why each load call
     * creates its own Unmarshaller from it rather than keeping one.
     */
    private static JAXBContext JC;
    /**
     * Received from Spring through setApplicationContext; every lookup method that returns
     * List<Object> uses it to turn a stored rule name into a bean with getBean.
     */
    private ApplicationContext applicationContext;
    
    /**
     * All reads and writes of BusinessRule and EventMapping rows go through its persistableDao().
     */
    @Autowired
    private DAOLocator daoHelper;
    
    /**
     * Supplies containerService(), which assigns a container to new rules and checks that an
     * existing rule belongs to the caller's container before it is changed or deleted.
     */
    @Autowired
    private CoreServicesLocator services;

    static {
        try {
            JC = JAXBContext.newInstance(ConfigurationXML.class);
        } catch (JAXBException e) {
            e.printStackTrace();
        }
    }

    /**
     * The rule is always stored as active, whatever it carried in; vetoable decides whether the
     * phase-less rule is later returned by the getBusinessRulesFor family (true) or the
     * getTriggersFor family (false). saveAndFlush writes it to the database before returning.
     */
    @Override
    public void createRule(BusinessRule businessRule, boolean vetoable, Container container) throws VLException, VLVetoException {
        Assert.notNull(businessRule.getIdentifier());
        Assert.notNull(businessRule.getEvent());
        Assert.notNull(businessRule.getRule());
        Assert.notNull(container);

        services.containerService().setContainer(businessRule, container);
        businessRule.setActive(true);
        businessRule.setVetoable(vetoable);
        daoHelper.persistableDao().saveAndFlush(businessRule);
    }

    @Override
    public void loadBusinessRules(InputStream stream, Container container) throws VLVetoException, VLException {
        Assert.notNull(container);

        try {
            // parse without resolving external entities or DTDs
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            XMLReader xmlReader = spf.newSAXParser().getXMLReader();
            // A new Unmarshaller is made on each call; the SAXSource wraps the caller's stream
            // with the reader configured above, so parsing follows those reader settings.
            ConfigurationXML conf = (ConfigurationXML) JC.createUnmarshaller()
                    .unmarshal(new SAXSource(xmlReader, new InputSource(stream)));
            // Event mappings are written before the rules and triggers that use their keys; the
            // rule and trigger passes both look up existing rows by identifier in this container,
            // so loading the same document twice updates rows instead of adding duplicates.
            processEventMapping(conf, container);
            processBusinessRules(conf, container);
            processTriggers(conf, container);

            // Closed here on the success path; the finally block closes it again so that a failure
            // in parsing or in any of the three passes still releases it.
            if (stream != null) {
                stream.close();
            }
        }
        catch (JAXBException | IOException | ParserConfigurationException | SAXException e) {
            throw new VLException(e);
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException e) {
                    // A failure while closing is only logged, so it never replaces the exception
                    // or the normal return of the try block.
                    LOGGER.error("Error", e);
                }
            }
        }
    }
    
    /**
     * Create business rules defines in given file
     * 
     * @param file
     * @throws VLException
     * @throws VLVetoException
     */
    @Override
    public void loadBusinessRules(File file, Container container) throws VLException, VLVetoException {
        Assert.notNull(container);
        try {
          // The stream opened here is closed by the stream overload.
          loadBusinessRules(new FileInputStream(file), container);
        } catch (FileNotFoundException e) {
          throw new VLException(e);
        }
    }

    /**
     * Returns vetoable, active rule beans that have no transaction phase for the event class,
     * visible from the container (parents included), and either unrestricted or bound to exactly
     * the target's domain class; an event class with no mapping yields an empty list.
     */
    @Override
    public List<Object> getBusinessRulesFor(Class<?> eventClass, Persistable target, Container container) {
        Assert.notNull(container);
        Assert.notNull(target);
        Assert.notNull(eventClass);

        List<Object> rules = new ArrayList<>();
        if(LOGGER.isDebugEnabled()) {
          LOGGER.debug("Get business rules of : "+eventClass);
          LOGGER.debug("Get business rules on: "+target.getFullIdentifier());
        }

        // getEventKey reads the EventMapping table; null means the event class was never mapped,
        // and both null and empty end the lookup with an empty list below.
        String key = getEventKey(eventClass);
        if(LOGGER.isDebugEnabled()) {
            LOGGER.debug("getEventKey : "+key);
        }
        if (StringUtils.isEmpty(key)) {
            
            if(LOGGER.isDebugEnabled()) {
              LOGGER.debug("No event key associated with : "+eventClass.getCanonicalName());
              LOGGER.debug("No business rule will be applied, returning");
            }
            return rules;
        }

        // The business-class test is an exact string match on the canonical name: a rule stored
        // with businessClass "a.b.Doc" applies to a target whose domain class is a.b.Doc, not to a
        // subclass of it, while a rule with a null business class applies to every target.
        QBusinessRule br = new QBusinessRule("entity");
        List<BusinessRule> allrules = daoHelper.persistableDao().from(br).where(

                br.event.eq(key).and(br.vetoable.eq(Boolean.TRUE)).and(br.active.isTrue())
                        .and(br.transactionPhase.isNull()).and(ContainedUtils.parentContainerCondition(container, BusinessRule.class, true))
                        .and(br.businessClass.isNull().or(br.businessClass.eq(target.getDomainClass().getCanonicalName()))))
                .orderBy(br.order.asc(), br.identifier.asc()).list(br);

        if(LOGGER.isDebugEnabled()) {
            LOGGER.debug("Business rules found : " + allrules.size());
        }

        // The isActive test repeats the query's active filter, so nothing is dropped here; getBean
        // throws for a rule name that is not a defined bean, which ends the whole lookup with that
        // exception.
        for (BusinessRule tocheckrule : allrules) {
            if (tocheckrule.isActive()) {
                if(LOGGER.isDebugEnabled()) {
                  LOGGER.debug("Adding rule : " + tocheckrule.getRule());
                }
                Object rule = applicationContext.getBean(tocheckrule.getRule());
                rules.add(rule);
            }
        }
        
        if(LOGGER.isDebugEnabled()) {
          LOGGER.debug("After removing inactive rules, returning : " + rules.size());
        }
        return rules;
    }

    /**
     * Same selection as getBusinessRulesFor, but the business class comes straight from
     * subjectDomainClass instead of a persisted object's domain class.
     */
    @Override
    public List<Object> getBusinessRulesForLink(Class<? extends VLServiceEvent> eventClass, Class subjectDomainClass, Container container) {
        Assert.notNull(container);
        Assert.notNull(subjectDomainClass);
        Assert.notNull(eventClass);
        List<Object> rules = new ArrayList<>();
        if(LOGGER.isDebugEnabled()) {
          LOGGER.debug("Get business rules of : "+eventClass);
          LOGGER.debug("Subject domain: "+subjectDomainClass.getCanonicalName());
        }

        String key = getEventKey(eventClass);
        if(LOGGER.isDebugEnabled()) {
          LOGGER.debug("getEventKey : "+key);
        }
        if (StringUtils.isEmpty(key)) {
          if(LOGGER.isDebugEnabled()) {
            LOGGER.debug("No event key associated with : "+eventClass.getCanonicalName());
            LOGGER.debug("No business rule will be applied, returning");
          }
          return rules;
        }

        QBusinessRule br = new QBusinessRule("entity");
        List<BusinessRule> allrules = daoHelper.persistableDao().from(br).where(

                br.event.eq(key).and(br.vetoable.eq(Boolean.TRUE)).and(br.active.isTrue())
                        .and(br.transactionPhase.isNull()).and(ContainedUtils.parentContainerCondition(container, BusinessRule.class, true))
                        .and(br.businessClass.isNull().or(br.businessClass.eq(subjectDomainClass.getCanonicalName()))))
                .orderBy(br.order.asc(), br.identifier.asc()).list(br);

        if(LOGGER.isDebugEnabled()) {
          LOGGER.debug("Business rules found : " + allrules.size());
        }

        for (BusinessRule tocheckrule : allrules) {
            if (tocheckrule.isActive()) {
              rules.add(applicationContext.getBean(tocheckrule.getRule()));
            }
        }
        
        if(LOGGER.isDebugEnabled()) {
          LOGGER.debug("After removing inactive rules, returning : " + rules.size());
        }
        return rules;
    }

    
    /**
     * Returns the BusinessRule rows themselves, not beans, and unlike the lookup methods lets the
     * caller choose the vetoable flag, whether inactive rules are included and whether parent
     * containers are searched.
     */
    @Override
    public List<BusinessRule> getBusinessRulesDefinitionFor(String eventKey, Class targetDomain, Container container, String transactionPhase, Type forType, boolean vetoable, boolean activeOnly, boolean includeParentRules) {
      Assert.notNull(container);
      Assert.notNull(targetDomain);
      List<BusinessRule> rules = new ArrayList<>();
      if (StringUtils.isEmpty(eventKey)) {
      }
      
      QBusinessRule br = new QBusinessRule("entity");
      
      // vetoable is compared with equality, so true finds only rules and false only triggers;
      // there is no way to ask for both in one call.
      BooleanExpression whereClause = br.vetoable.eq(vetoable)
          .and(ContainedUtils.parentContainerCondition(container, BusinessRule.class, includeParentRules));
      
      // A blank phase string, or one that TransactionPhase.from turns into null, selects only
      // rules with no phase; otherwise only rules bound to exactly that phase are returned.
      if(StringUtils.isEmpty(transactionPhase)){
        whereClause = whereClause.and(br.transactionPhase.isNull());
      }else {
        TransactionPhase p = TransactionPhase.from(transactionPhase);
        if(p==null) {
          whereClause = whereClause.and(br.transactionPhase.isNull());
        }else {
          whereClause = whereClause.and(br.transactionPhase.eq(p));
        }
      }
      
      // With a type, only rules whose businessType equals its logical path match; without one,
      // only rules with no business type match, so typed rules are never mixed into an untyped
      // query.
      if(forType!=null) {
        whereClause = whereClause.and(br.businessType.eq(forType.getLogicalPath()));  
      }else {
        whereClause = whereClause.and(br.businessType.isNull());
      }
      
      // With an event key, rules bound to no business class are included alongside those for
      // targetDomain; without a key, the business class must equal targetDomain's canonical name,
      // so rules with a null business class are left out.
      if(StringUtils.isNotBlank(eventKey)) {
        whereClause = whereClause.and(br.event.eq(eventKey));
        whereClause = whereClause.and(br.businessClass.isNull().or(br.businessClass.eq(targetDomain.getCanonicalName())));
      }else {
        whereClause = whereClause.and(br.businessClass.eq(targetDomain.getCanonicalName()));
      }
       
      if(activeOnly) {
        whereClause = whereClause.and(br.active.isTrue());
      }

      // distinct removes repeated rows from the join the container condition may add; ordering
      // matches the lookup methods so definitions come out in the order their beans would run.
      List<BusinessRule> allrules = daoHelper.persistableDao().from(br).distinct() 
          .where((whereClause))
          .orderBy(br.order.asc(), br.identifier.asc()).list(br);


      for(BusinessRule tocheckrule : allrules) {
        rules.add(tocheckrule);
      }
      
      return rules;
    }
    
    /**
     * Searches parent containers as well, by passing true for includeParentRules.
     */
    @Override
    public List<BusinessRule> getBusinessRulesDefinitionFor(String eventKey, Class targetDomain, Container container, String transactionPhase, Type forType, boolean vetoable, boolean activeOnly) {
        return getBusinessRulesDefinitionFor(eventKey, targetDomain, container, transactionPhase, forType, vetoable, activeOnly, true);
    }

    /**
     * Trigger counterpart of getBusinessRulesFor: the same filters but vetoable false, so it
     * returns the non-vetoable, phase-less beans; unlike the rule lookups it does not assert its
     * arguments before use.
     */
    @Override
    public List<Object> getTriggersFor(Class<?> eventClass, Persistable target, Container container) {

        List<Object> rules = new ArrayList<>();
        String key = getEventKey(eventClass);
        if (StringUtils.isEmpty(key)) {
            return rules;
        }

        QBusinessRule br = new QBusinessRule("entity");
        List<BusinessRule> allrules = daoHelper.persistableDao().from(br).where(

                br.event.eq(key).and(br.vetoable.eq(Boolean.FALSE)).and(br.active.isTrue())
                        .and(br.transactionPhase.isNull()).and(ContainedUtils.parentContainerCondition(container, BusinessRule.class, true))
                        .and(br.businessClass.isNull().or(br.businessClass.eq(target.getDomainClass().getCanonicalName()))))
                .orderBy(br.order.asc(), br.identifier.asc()).list(br);

        // Every row returned is turned into a bean; there is no second active check because the
        // query already requires active rows.
        for (BusinessRule tocheckrule : allrules) {
            rules.add(applicationContext.getBean(tocheckrule.getRule()));
        }
        return rules;
    }
    
    /**
     * Trigger lookup for a domain class instead of a persisted object; same filters and ordering
     * as the overload above.
     */
    @Override
    public List<Object> getTriggersFor(Class<? extends VLServiceEvent> clazz, Class subjectDomainClass, Container container) {
        Assert.notNull(container);
        Assert.notNull(subjectDomainClass);
        List<Object> rules = new ArrayList<>();
        String key = getEventKey(clazz);
        if (StringUtils.isEmpty(key)) {
          return rules;  
        }

        QBusinessRule br = new QBusinessRule("entity");
        List<BusinessRule> allrules = daoHelper.persistableDao().from(br).where(

                br.event.eq(key).and(br.vetoable.eq(Boolean.FALSE)).and(br.active.isTrue())
                        .and(br.transactionPhase.isNull()).and(ContainedUtils.parentContainerCondition(container, BusinessRule.class, true))
                        .and(br.businessClass.isNull().or(br.businessClass.eq(subjectDomainClass.getCanonicalName()))))
                .orderBy(br.order.asc(), br.identifier.asc()).list(br);

        for(BusinessRule tocheckrule : allrules) {
          rules.add(applicationContext.getBean(tocheckrule.getRule()));
        }
        return rules;
    }
    
    /**
     * Returns null without changing anything when no rule has this id; otherwise the container
     * check runs before the flag is set, and mergeAndFlush writes the change at once.
     */
    @Override
    public BusinessRule updateActivationStatus(Long id, boolean activate, Container container) throws VLException {
      Assert.notNull(id);
      Assert.notNull(container);
        
      BusinessRule br = daoHelper.persistableDao().findById(id, BusinessRule.class);
      if(br!=null){
        services.containerService().assertInContainer(br, container);
        br.setActive(activate);
        daoHelper.persistableDao().mergeAndFlush(br);
      }
      
      // Logged at warn level whether or not a rule was found.
      LOGGER.warn("Activate/desactivate business rule with id : "+id);
      return br;
    }
    
    /**
     * Looks the rule up by identifier among rows visible from the container including its parents,
     * then applies assertInContainer to the row found, so being visible from a parent container is
     * not by itself enough to change it.
     */
    @Override
    public BusinessRule updateActivationStatus(String identifier,     
        boolean activate, Container container) throws VLException {
      
        Assert.notNull(identifier);
        Assert.notNull(container);
        
        QBusinessRule qbr = new QBusinessRule("entity");
        // singleResult returns null when nothing matches, in which case nothing is updated and
        // null is returned.
        BusinessRule br = daoHelper.persistableDao()
            .from(qbr)
            .where(qbr.identifier.eq(identifier).and(ContainedUtils.parentContainerCondition(container, BusinessRule.class, true)))
            .singleResult(qbr);
        
        if(br!=null){
          services.containerService().assertInContainer(br, container);
          br.setActive(activate);
          daoHelper.persistableDao().mergeAndFlush(br);
        }
        LOGGER.warn("Activate/desactivate business rule with id : "+identifier);
        return br;
    }

    /**
     * Unlike the identifier overload, an unknown id is reported: after the warning a
     * VLObjectNotFoundException is thrown, while a found rule is deleted after the container check
     * and the method returns without logging.
     */
    @Override
    public void delete(Long id, Container container) throws VLException, VLObjectNotFoundException {
      Assert.notNull(id);
      Assert.notNull(container);
      
      BusinessRule br = daoHelper.persistableDao().findById(id, BusinessRule.class);
      if(br!=null){
        services.containerService().assertInContainer(br, container);
        daoHelper.persistableDao().delete(br);
        return;
      }
      
      LOGGER.warn("Delete business rule with id : "+id);
      throw new VLObjectNotFoundException("Object not found");
    }
    
    /**
     * An identifier that matches no visible rule is silently ignored; a found rule must pass
     * assertInContainer before it is deleted.
     */
    @Override
    public void delete(String identifier, Container container) throws VLException {
        Assert.notNull(identifier);
        Assert.notNull(container);
        
        QBusinessRule qbr = new QBusinessRule("entity");
        BusinessRule br = daoHelper.persistableDao()
            .from(qbr)
             .where(qbr.identifier.eq(identifier).and(ContainedUtils.parentContainerCondition(container, BusinessRule.class, true)))
            .singleResult(qbr);
        
        if(br!=null){
          services.containerService().assertInContainer(br, container);
          LOGGER.warn("Delete business rule with id : "+identifier);
          daoHelper.persistableDao().delete(br);
        }
    }
    
    /**
     * Filters are optional and combined with AND; when none is given the method returns at most 20
     * rules of the container instead of every row.
     */
    @Override
    public List<BusinessRule> getAllRules(String event, Class businessClass, String businessType, Container container, boolean includeParentItems) {
        Assert.notNull(container);
        
        QBusinessRule qbr = new QBusinessRule("entity");
       
        // Example: event "", businessType null and businessClass null take this branch, so a
        // container with 50 rules yields only 20 of them, in no stated order.
        if(StringUtils.isEmpty(event) && StringUtils.isEmpty(businessType) && businessClass==null){
          return daoHelper.persistableDao()
                  .from(qbr)
                  .where(ContainedUtils.parentContainerCondition(container, BusinessRule.class, includeParentItems))
                  .distinct()
                  .limit(20)
                  .list(qbr);
        }
        
        JPQLQuery query = daoHelper.persistableDao().from(qbr);
        // oid is never null for a saved row, so this condition matches every row and serves as a
        // start onto which each present filter is appended with and.
        BooleanExpression whereClause = qbr.oid.isNotNull();
        
        if(StringUtils.isNotEmpty(event)) {
          whereClause = whereClause.and(qbr.event.eq(event));
        }
        
        if(businessClass!=null) {
          // Compared against the canonical name, the same form the loaders and lookups store and
          // query.
          whereClause = whereClause.and(qbr.businessClass.eq(businessClass.getCanonicalName()));
        }
        
        if(StringUtils.isNotEmpty(businessType)) {
          whereClause = whereClause.and(qbr.businessType.eq(businessType));
        }
        
        whereClause = whereClause.and(ContainedUtils.parentContainerCondition(container, BusinessRule.class, includeParentItems));
        
        return query.where(whereClause).list(qbr);
    }

    /**
     * Runs in a new transaction that suspends any transaction of the caller. One value is returned
     * per matching rule, with no distinct, so an event shared by several rules appears once for
     * each of them.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public List<String> getAllBusinessEvent(Container container, boolean includeParentItems) {
        Assert.notNull(container);
        
        QBusinessRule qbr = new QBusinessRule("entity");
        return daoHelper.persistableDao().from(qbr)
            .where(ContainedUtils.parentContainerCondition(container, BusinessRule.class, includeParentItems))
            .list(qbr.event);
    }
    
    /**
     * One value per visible rule, so business classes repeat and rules without one contribute null
     * entries.
     */
    @Override
    public List<String> getAllBusinessClass(Container container, boolean includeParentItems) {
        Assert.notNull(container);
        
        QBusinessRule qbr = new QBusinessRule("entity");
        return daoHelper.persistableDao().from(qbr)
            .where(ContainedUtils.parentContainerCondition(container, BusinessRule.class, includeParentItems))
            .list(qbr.businessClass);
    }
    
    /**
     * One value per visible rule, so business types repeat and rules without one contribute null
     * entries.
     */
    @Override
    public List<String> getAllBusinessType(Container container, boolean includeParentItems) {
        Assert.notNull(container);
        
        QBusinessRule qbr = new QBusinessRule("entity");
        return daoHelper.persistableDao().from(qbr)
            .where(ContainedUtils.parentContainerCondition(container, BusinessRule.class, includeParentItems))
            .list(qbr.businessType);
    }

    // Private and protected utils
    protected boolean isApplicableForBusinessClass(BusinessRule br, Class persistableDomainClass) {

        // A rule with no business class applies to every class; a name that cannot be loaded makes
        // the rule inapplicable.
        String businessClasss = br.getBusinessClass();
        if (StringUtils.isEmpty(businessClasss)) {
            return true;
        }

        Class businessClass = null;
        try {
            businessClass = Class.forName(businessClasss);
        }
        catch (ClassNotFoundException e) {
            return false;
        }

        // True when the rule's class is persistableDomainClass itself or a subtype of it, e.g. a
        // rule bound to a subclass of Doc passes for Doc, but a rule bound to Doc fails for that
        // subclass.
        return persistableDomainClass.isAssignableFrom(businessClass);
    }

    /**
     * Maps the rule's event key back to its class; an unmapped key means the rule never applies,
     * otherwise it applies when that class is currentEventClass or a subtype.
     */
    protected boolean isBusinessEventApplicableForEvent(BusinessRule br, Class currentEventClass) {
        Class eventClass = getEventClass(br.getEvent());
        if (eventClass == null) {
            return false;
        }

        return currentEventClass.isAssignableFrom(eventClass);
    }

    /**
     * A null configuration stores nothing; an event whose target class cannot be loaded is logged
     * and skipped, and the remaining events are still processed.
     */
    protected void processEventMapping(ConfigurationXML conf, Container container) {
        Assert.notNull(container);

        if (conf != null) {
            for (ObserverEventXML eventmapping : conf.getEvents()) {
                try {
                    Class<?> eventClass = Class.forName(eventmapping.getMapTo());
                    EventMapping eventmapp = new EventMapping();
                    eventmapp.setEventClass(eventClass);
                    eventmapp.setEventKey(eventmapping.getName());

                    QEventMapping qevm = new QEventMapping("entity");
                    // The existence test on the key and class pair keeps repeated loads from
                    // inserting the same mapping twice; saveWithoutEvent stores it through a save
                    // variant separate from the save and saveAndFlush calls used for rules.
                    boolean exist = daoHelper.persistableDao().from(qevm).where(

                            qevm.eventKey.eq(eventmapp.getEventKey()).and(qevm.eventClass.eq(eventmapp.getEventClass())))
                            .exists();

                    if (!exist) {
                        daoHelper.persistableDao().saveWithoutEvent(eventmapp);
                    }
                }
                catch (ClassNotFoundException e) {
                    LOGGER.error(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Each entry's value has the form "event#businessClass#businessType|ruleBean", where the
     * business class and type segments are optional; the transaction phase attribute decides the
     * vetoable flag.
     */
    protected void processBusinessRules(ConfigurationXML conf, Container container) throws VLVetoException {

        Assert.notNull(container);
        for (BusinessRulesXML businessRulesXML : conf.getRules()) {
            String eventName = "";

            String value = businessRulesXML.getValue();
            if (value != null) {
                // The bar is escaped because split takes a regular expression. For
                // "onCreate#a.b.Doc|docRule" this gives ["onCreate#a.b.Doc", "docRule"]; for
                // "onCreate|" trailing empty strings are dropped, leaving one element, so
                // eventName stays "" and a new rule is not saved.
                String[] splitted = value.split("\\|");
                if (splitted.length > 1) {
                    eventName = splitted[0];
                }

                BusinessRule br = new BusinessRule();
                br.setOrder(businessRulesXML.getOrder());
                br.setActive(businessRulesXML.isActive());
                br.setIdentifier(businessRulesXML.getIdentifier());
                br.setDescription(businessRulesXML.getDescription());

                // A rule bound to a transaction phase is stored as non-vetoable, so the phase-less
                // rule lookups never return it and only getTransactionalRulesFor does.
                if (businessRulesXML.getTransactionPhase() != null) {
                    br.setVetoable(false);
                }
                else {
                    br.setVetoable(true);
                }

                // Splitting "onCreate#a.b.Doc" on "#" gives event "onCreate" and business class
                // "a.b.Doc"; these are set here only so the update branch can pass them on.
                if (StringUtils.isNotBlank(eventName) && eventName.split("#").length > 1) {
                    br.setEvent(eventName.split("#")[0]);
                    br.setBusinessClass(eventName.split("#")[1]);
                }

                br.setTransactionPhase(TransactionPhase.from(businessRulesXML.getTransactionPhase()));

                // Matching is by identifier among rules visible from the container, parents
                // included.
                BusinessRule br0 = getByIdentifier(businessRulesXML.getIdentifier(), container);
                if (br0 != null) {
                    LOGGER.info("Updating common attributes of business rule: " + businessRulesXML.getIdentifier());
                    // br carries no rule name at this point; the rule name is set only in the
                    // create branch below, so this value's rule name is not written by this
                    // branch.
                    br0.updateFrom(br);
                    daoHelper.persistableDao().merge(br0);
                }
                else {
                    services.containerService().setContainer(br, container);
                    // A new rule with a business class is saved only when that class can be
                    // loaded; otherwise the stack trace is printed and the entry is dropped
                    // without stopping the loop.
                    if (StringUtils.isNotBlank(eventName) && eventName.split("#").length > 1) {
                        try {
                            Class.forName(eventName.split("#")[1]);
                            br.setEvent(eventName.split("#")[0]);
                            br.setBusinessClass(eventName.split("#")[1]);
                            br.setRule(splitted[1]);

                            if (eventName.split("#").length > 2) {
                                // A third "#" segment, as in "onCreate#a.b.Doc#invoice", becomes
                                // the business type, which getBusinessRulesDefinitionFor matches
                                // against a Type's logical path.
                                br.setBusinessType(eventName.split("#")[2]);
                            }

                            daoHelper.persistableDao().save(br);
                        }
                        catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    else if (StringUtils.isNotBlank(eventName) && eventName.split("#").length == 1) {
                        // Without a "#", the rule is bound to no business class and is stored as
                        // vetoable, whatever the phase check above set.
                        br.setVetoable(true);
                        br.setEvent(eventName.split("#")[0]);
                        br.setRule(splitted[1]);
                        daoHelper.persistableDao().save(br);
                    }
                }
            }
        }
    }

    /**
     * Same value format and update-or-create flow as processBusinessRules, but every entry is
     * stored as non-vetoable, so phase-less entries are found by getTriggersFor.
     */
    protected void processTriggers(ConfigurationXML conf, Container container) throws VLVetoException, VLException {

        Assert.notNull(container);
        for (TriggerXML triggerXML : conf.getTriggers()) {
            String eventName = "";

            String value = triggerXML.getValue();
            if (value != null) {
                String[] splitted = value.split("\\|");
                if (splitted.length > 1) {
                    eventName = splitted[0];
                }

                BusinessRule br = new BusinessRule();
                br.setOrder(triggerXML.getOrder());
                br.setActive(triggerXML.isActive());
                br.setIdentifier(triggerXML.getIdentifier());
                br.setDescription(triggerXML.getDescription());
                // Non-vetoable regardless of phase; the phase is set only when the entry declares
                // one, otherwise it keeps BusinessRule's initial value.
                br.setVetoable(false);

                if (triggerXML.getTransactionPhase() != null) {
                    br.setTransactionPhase(TransactionPhase.from(triggerXML.getTransactionPhase()));
                }

                BusinessRule br0 = getByIdentifier(triggerXML.getIdentifier(), container);
                if (br0 != null) {
                    // Unlike the rule pass, this update is not logged.
                    br0.updateFrom(br);
                    daoHelper.persistableDao().merge(br0);
                }
                else {
                    services.containerService().setContainer(br, container);
                    if (StringUtils.isNotBlank(eventName) && eventName.split("#").length > 1) {
                        try {
                            Class.forName(eventName.split("#")[1]);
                            br.setEvent(eventName.split("#")[0]);
                            br.setBusinessClass(eventName.split("#")[1]);
                            br.setRule(splitted[1]);

                            if (eventName.split("#").length > 2) {
                                br.setBusinessType(eventName.split("#")[2]);
                            }
                        }
                        catch (ClassNotFoundException e) {
                            // When the class cannot be loaded, no event is set, so the check below
                            // skips saving the entry.
                            e.printStackTrace();
                        }
                    }
                    else if (StringUtils.isNotBlank(eventName) && eventName.split("#").length == 1) {
                        br.setVetoable(false);
                        br.setEvent(eventName.split("#")[0]);
                        br.setRule(splitted[1]);
                    }

                    // A new trigger is saved only if one of the branches above set its event; an
                    // empty eventName, as for "x|", leaves it unsaved. saveAndFlush writes each
                    // trigger at once, while the rule pass uses plain save.
                    if (br.getEvent() != null) {
                        daoHelper.persistableDao().saveAndFlush(br);
                    }
                }

            }
        }
    }

    /**
     * Reverse of getEventKey: returns the class mapped to a key, or null when the key has no
     * mapping; it is not limited by container.
     */
    protected Class getEventClass(String key) {
        QEventMapping eventMapping = new QEventMapping("entity");
        EventMapping em = daoHelper.persistableDao().from(eventMapping).where(eventMapping.eventKey.eq(key)).distinct()
                .singleResult(eventMapping);
        if (em == null) {
            return null;
        }
        return em.getEventClass();
    }

    /**
     * Looks the key up by the event class itself, so only the exact class that was mapped is
     * found; a subclass of a mapped event class gets null and therefore no rules.
     */
    protected String getEventKey(Class clazzz) {
        QEventMapping eventMapping = new QEventMapping("entity");
        EventMapping em = daoHelper.persistableDao().from(eventMapping).where(eventMapping.eventClass.eq(clazzz))
                .distinct()
                .singleResult(eventMapping);
        if (em == null) {
            return null;
        }
        return em.getEventKey();
    }

    /**
     * Searches the container and its parents; null when no rule with that identifier is visible.
     */
    @Override
    public BusinessRule getByIdentifier(String identifier, Container container) {
        Assert.notNull(container);
        Assert.notNull(identifier);

        QBusinessRule businessRule = new QBusinessRule("entity");
        return daoHelper.persistableDao().from(businessRule)
                .where(businessRule.identifier.eq(identifier)
                        .and(ContainedUtils.parentContainerCondition(container, BusinessRule.class, true)))
                .singleResult(businessRule);
    }
    
    
    
    /**
     * One identifier per visible rule, sorted ascending.
     */
    @Override
    public List<String> getRulesIdentifiers(Container container, boolean includeParentItems) {
        Assert.notNull(container);
        QBusinessRule businessRule = new QBusinessRule("entity");
        return daoHelper.persistableDao().from(businessRule)
                .where((ContainedUtils.parentContainerCondition(container, BusinessRule.class, includeParentItems)))
                .orderBy(businessRule.identifier.asc())
                .list(businessRule.identifier);
    }
    
    /**
     * Called by Spring while the bean is initialised, before any lookup method can resolve rule
     * names.
     */
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * Returns active rule beans bound to exactly the given phase, both vetoable and non-vetoable,
     * since no vetoable filter is applied; rules without a phase are excluded.
     */
    @Override
    public List<Object> getTransactionalRulesFor(Class<? extends VLServiceEvent> eventClass, Class subjectDomainClass, Container container, org.springframework.transaction.event.TransactionPhase phase) throws VLVetoException {
        Assert.notNull(container);
        Assert.notNull(phase);
        Assert.notNull(eventClass);
        Assert.notNull(subjectDomainClass);

        List<Object> rules = new ArrayList<>();
        // The Spring phase is converted through its enum name; when TransactionPhase.from has no
        // match the call is vetoed with VLVetoException instead of returning an empty list.
        TransactionPhase p = TransactionPhase.from(phase.toString());
        if (p == null) {
            throw new VLVetoException("Invalid phase : " + phase);
        }

        String key = getEventKey(eventClass);
        if (StringUtils.isEmpty(key)) {
            return rules;
        }

        QBusinessRule br = new QBusinessRule("entity");
        List<BusinessRule> allrules = daoHelper.persistableDao().from(br).where(

                br.event.eq(key).and(br.active.isTrue())
                        .and(ContainedUtils.parentContainerCondition(container, BusinessRule.class, true))
                        .and(br.businessClass.isNull().or(br.businessClass.eq(subjectDomainClass.getCanonicalName())))
                        .and(br.transactionPhase.eq(p)))
                .orderBy(br.order.asc(), br.identifier.asc()).list(br);

        // A rule name that is not a bean makes getBean throw here, ending the lookup, unlike the
        // Persistable overload which logs and continues.
        for (BusinessRule tocheckrule : allrules) {
            rules.add(applicationContext.getBean(tocheckrule.getRule()));
        }
        return rules;
        
    }

    /**
     * Same selection as the overload above, with the business class taken from the subject's
     * domain class.
     */
    @Override
    public List<Object> getTransactionalRulesFor(Class<? extends VLServiceEvent> eventClass, Persistable subject, Container container, org.springframework.transaction.event.TransactionPhase phase) throws VLVetoException {
        
        Assert.notNull(container);
        Assert.notNull(phase);
        Assert.notNull(eventClass);
        Assert.notNull(subject);

        List<Object> rules = new ArrayList<>();
        TransactionPhase p = TransactionPhase.from(phase.toString());
        if (p == null) {
            throw new VLVetoException("Invalid phase : " + phase);
        }

        String key = getEventKey(eventClass);
        if (StringUtils.isEmpty(key)) {
            return rules;
        }
        
        if(LOGGER.isDebugEnabled()) {
          LOGGER.debug("XXXXXXXXXXXXXXX :" +key);
          LOGGER.debug("XXXXXXXXXXXXXXX :" +eventClass);
          LOGGER.debug("XXXXXXXXXXXXXXX :" +p);
        }

        QBusinessRule br = new QBusinessRule("entity");
        // The query is built before being run so that its text can be logged together with the
        // values it uses.
        JPQLQuery query = daoHelper.persistableDao().from(br).where(

                br.event.eq(key).and(br.active.isTrue())
                        .and(ContainedUtils.parentContainerCondition(container, BusinessRule.class, true))
                        .and(br.businessClass.isNull().or(br.businessClass.eq(subject.getDomainClass().getCanonicalName())))
                        .and(br.transactionPhase.eq(p)))
                .orderBy(br.order.asc(), br.identifier.asc());
        
        if(LOGGER.isDebugEnabled()) {
          LOGGER.debug("Query :"+query.toString());
          LOGGER.debug("Key :"+key);
          LOGGER.debug("container :"+container.getPath());
          LOGGER.debug("subject :"+subject.getDomainClass());
          LOGGER.debug("subject getCanonicalName :"+subject.getDomainClass().getCanonicalName());
          LOGGER.debug("transactionPhase :"+p);
        }


        List<BusinessRule> allrules = query.list(br);
        if(LOGGER.isDebugEnabled()) {
           LOGGER.debug("Rule to be applied size :"+allrules.size());
        }
        // Each getBean failure is logged and that rule is skipped, so one missing bean does not
        // stop the others from being returned.
        for (BusinessRule tocheckrule : allrules) {
          try {
            rules.add(applicationContext.getBean(tocheckrule.getRule()));
          }
          catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
          }
        }
        return rules;
        
        
    }
}
