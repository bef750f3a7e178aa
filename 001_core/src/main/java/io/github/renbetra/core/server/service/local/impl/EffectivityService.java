/*
 * Manages the dated validity periods ("effectivities") attached to links between two persistable
 * objects, and creates those links. Each public method first looks up the existing link for the
 * pair and relationship class through the DAO locator, then adds, changes or deletes effectivity
 * entries and persists them through the persistable DAO. An effective link is kept with at least
 * one entry: an always-active one when no dates apply, otherwise date ranges. The private
 * validators reject a range whose start is after its end and ranges on one link that overlap one
 * another.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.link.AlwaysActiveEffectivity;
import io.github.renbetra.core.model.link.DateRangeEffectivity;
import io.github.renbetra.core.model.link.EffectiveObjectToObjectLink;
import io.github.renbetra.core.model.link.Effectivity;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.persistable.IPersistable;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.local.api.kd.objectlink.IEffectivityService;
import io.github.renbetra.core.utils.exception.VLEffectivityDateRangeValidationException;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("EffectivityService")
public class EffectivityService implements IEffectivityService {

  /**
   * Gives access to both DAOs used here: the object-link DAO finds the link for a pair, and the
   * persistable DAO saves, merges and deletes links and effectivities.
   */
  @Autowired
  private DAOLocator daoHelper;

  /**
   * Deletes from the link between roleA and roleB every stored date range that equals one of the
   * given ranges; ranges that match nothing are ignored. Links that do not carry effectivities are
   * vetoed.
   */
  @Override
  public void deleteEffectivities(Persistable roleA, Persistable roleB,
      Class relashionShipEntityClass, List<DateRangeEffectivity> effectivities)
      throws VLEffectivityDateRangeValidationException, VLVetoException, VLException {

    ObjectToObjectLink persistentLink = daoHelper.objectLinkDao().linkBetween(
        roleA.getFullIdentifier(),
        relashionShipEntityClass,
        roleB.getFullIdentifier());

    if(!(persistentLink instanceof EffectiveObjectToObjectLink)) {
      throw new VLVetoException("Attempt to delete effectivities from invalid object type");
    }

    // we get all effectivities
    EffectiveObjectToObjectLink persistentEffLink = (EffectiveObjectToObjectLink) persistentLink;
    List<DateRangeEffectivity> persistentEffectivities = persistentEffLink.getEffectivities();
    List<DateRangeEffectivity> toDeleteEffectivities = new ArrayList<>();

    // Matching uses equals between each stored range and each requested range; only the stored
    // instances are collected, so the delete calls act on the persistent entries.
    for(DateRangeEffectivity dateRangeEffectivity : persistentEffectivities) {
      for(DateRangeEffectivity effectivity : effectivities) {
        if(dateRangeEffectivity.equals(effectivity)) {
          toDeleteEffectivities.add(dateRangeEffectivity);
        }
      }
    }
    
    // Deletes run in a second pass, after the loop over the link's own list has finished.
    for(DateRangeEffectivity dateRangeEffectivity : toDeleteEffectivities) {
    	daoHelper.persistableDao().delete(dateRangeEffectivity);
    }
    
    // When nothing is left, an always-active effectivity is added and saved so that the link keeps
    // at least one entry.
    if(persistentEffLink.getEffectivities().size() == 0) {
      AlwaysActiveEffectivity activeEffectivity = new AlwaysActiveEffectivity();
      persistentEffLink.addEffectivity(activeEffectivity);
      daoHelper.persistableDao().save(activeEffectivity);
    }
  }

  /**
   * Replaces the dates and comment of the stored range that equals the given one, then checks that
   * the link's ranges still do not overlap.
   */
  @Override
  public void updateEffectivity(Persistable roleA, Persistable roleB,
      Class relashionShipEntityClass, DateRangeEffectivity effectivity)
      throws VLEffectivityDateRangeValidationException, VLVetoException {

    // Start-after-end is rejected before any lookup is made, so a reversed range never reaches the
    // DAO.
    _validateDaterRangeEffectivity(effectivity);

    ObjectToObjectLink persistentLink = daoHelper.objectLinkDao().linkBetween(
        roleA.getFullIdentifier(),
        relashionShipEntityClass,
        roleB.getFullIdentifier());

    if(!(persistentLink instanceof EffectiveObjectToObjectLink)) {
      throw new VLVetoException("Can not update effectivity on an non effective object.");
    }

    // Only a range with both dates null is refused here; a range with one open end passes.
    if(effectivity.getStartDate() == null && effectivity.getEndDate() == null) {
      throw new VLVetoException("Date range effectivity must have a start date and an end date");
    }

    List<DateRangeEffectivity> effectivities =
        ((EffectiveObjectToObjectLink) persistentLink).getEffectivities();
    // Only the first stored entry that equals the argument is updated and merged; the loop stops
    // there.
    for(DateRangeEffectivity persistentEffectivity : effectivities) {
      if(persistentEffectivity.equals(effectivity)) {
        persistentEffectivity.setStartDate(effectivity.getStartDate());
        persistentEffectivity.setEndDate(effectivity.getEndDate());
        persistentEffectivity.setComment(effectivity.getComment());
        daoHelper.persistableDao().merge(persistentEffectivity);
        break;
      }
    }

    // Runs the overlap check over the link's whole list, after the merge of the changed entry.
    _validateEffectivities(effectivities);
  }

  /**
   * Compares dates only when both are set, so an open-ended range always passes; equal start and
   * end also pass, because after is strict. Example: start 10 Mar with end 5 Mar throws.
   */
  private void _validateDaterRangeEffectivity(DateRangeEffectivity effectivity)
      throws VLEffectivityDateRangeValidationException {
    if(effectivity.getStartDate() != null
        && effectivity.getEndDate() != null
        && effectivity.getStartDate().after(effectivity.getEndDate())) {
      throw new VLEffectivityDateRangeValidationException(
          "Effectivity start date must be before its end date.");
    }
  }

  /**
   * Creates the link between roleA and roleB, or adds a date range to an existing effective link,
   * and returns the link. Which branch runs depends on whether the relationship class is a subtype
   * of EffectiveObjectToObjectLink.
   */
  @Override
  public ObjectToObjectLink createLinkBetween(Persistable roleA, Persistable roleB, Date fromDate,
      Date thruDate, Class relastionShipEntityClass)
      throws VLException, VLEffectivityDateRangeValidationException, VLVetoException {
    Object existingLink = daoHelper.objectLinkDao().linkBetween(
        roleA.getFullIdentifier(),
        relastionShipEntityClass,
        roleB.getFullIdentifier());

    // Plain links carry no dates, so fromDate and thruDate are ignored here and only one link per
    // pair is allowed.
    if(!EffectiveObjectToObjectLink.class.isAssignableFrom(relastionShipEntityClass)) {
      if(existingLink != null) {
        throw new VLVetoException(
            "Want to create a new link, but there is already a link between both entities.");
      }

      existingLink = ObjectToObjectLink.newInstance(roleA, roleB, relastionShipEntityClass);
      ((ObjectToObjectLink) existingLink).setRoleA(roleA);
      ((ObjectToObjectLink) existingLink).setRoleB(roleB);
      daoHelper.persistableDao().saveAndFlush((IPersistable) existingLink);
    }
    else {
      // No link yet: the helper builds the effective link with its first effectivity and saves it.
      if(existingLink == null) {
        existingLink =
            _handleCreateEffectiveLinkBetween(roleA, roleB, fromDate, thruDate,
                relastionShipEntityClass);
      }
      else {
        EffectiveObjectToObjectLink effectiveObjectToObjectLink =
            (EffectiveObjectToObjectLink) existingLink;

        // An existing effective link without entries breaks the at-least-one rule and is vetoed.
        if(effectiveObjectToObjectLink.getEffectivities().size() == 0) {
          throw new VLVetoException("Effective link must hold at least one effectivity.");
        }
        // A link holding only the always-active entry has it replaced by a range when at least one
        // date is given; with both dates null the link is left unchanged, apart from the merge
        // below.
        if(effectiveObjectToObjectLink.getEffectivities().size() == 1
            && AlwaysActiveEffectivity.class
            .isInstance(effectiveObjectToObjectLink.getEffectivities().get(0))) {

          // without any date the always active effectivity is kept
          if(fromDate != null || thruDate != null) {
            Effectivity effectivityToDelete = (Effectivity) effectiveObjectToObjectLink.getEffectivities().get(0);
            daoHelper.persistableDao().delete(effectivityToDelete);

            DateRangeEffectivity newEffectivity = new DateRangeEffectivity();
            // One missing date gives an open-ended range. Example: fromDate null and thruDate 30
            // Jun makes a range that has no start and ends on 30 Jun.
            if(fromDate == null) {
              newEffectivity.setStartDate(null);
              newEffectivity.setEndDate(thruDate);
            }
            else if(thruDate == null) {
              newEffectivity.setStartDate(fromDate);
              newEffectivity.setEndDate(null);
            }
            else {
              newEffectivity.setStartDate(fromDate);
              newEffectivity.setEndDate(thruDate);
              _validateDaterRangeEffectivity(newEffectivity);
            }

            effectiveObjectToObjectLink.addEffectivity(newEffectivity);
          }
        }
        else {
          // A link that already has ranges needs a bounded or half-open new range; both dates null
          // is vetoed.
          if(fromDate == null && thruDate == null) {
            throw new VLVetoException("Effectivity must have a start date and an end date");
          }

          List<DateRangeEffectivity> effectivities =
              effectiveObjectToObjectLink.getEffectivities();

          // The existing ranges are checked before the new one is added, then the list is checked
          // again afterwards.
          _validateEffectivities(effectivities);

          DateRangeEffectivity newEffectivity = new DateRangeEffectivity();
          newEffectivity.setStartDate(fromDate);
          newEffectivity.setEndDate(thruDate);
          _validateDaterRangeEffectivity(newEffectivity);

          effectiveObjectToObjectLink.addEffectivity(newEffectivity);

          _validateEffectivities(effectivities);
        }
        // Merge and flush run for both existing-link cases, including when the always-active entry
        // is kept.
        daoHelper.persistableDao().mergeAndFlush(effectiveObjectToObjectLink);
      }
    }
    return (ObjectToObjectLink) existingLink;
  }

  /*
   * Creates and persist a new effective link
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private EffectiveObjectToObjectLink _handleCreateEffectiveLinkBetween(Persistable roleA,
      Persistable roleB, Date fromDate, Date thruDate, Class relastionShipEntityClass)
      throws VLException, VLEffectivityDateRangeValidationException {

    EffectiveObjectToObjectLink newLink = (EffectiveObjectToObjectLink) ObjectToObjectLink
        .newInstance(roleA, roleB, relastionShipEntityClass);
    newLink.setRoleA(roleA);
    newLink.setRoleB(roleB);

    // Both dates null give an always-active effectivity, mirroring the existing-link case in
    // createLinkBetween.
    if(fromDate == null && thruDate == null) {
      AlwaysActiveEffectivity effectivity = new AlwaysActiveEffectivity();
      newLink.addEffectivity(effectivity);
    }
    else {
      DateRangeEffectivity effectivity = new DateRangeEffectivity();
      // One missing date gives a range that is open on that side; only a range with both ends set
      // needs the start-before-end check.
      if(fromDate == null) {
        effectivity.setStartDate(null);
        effectivity.setEndDate(thruDate);
      }
      else if(thruDate == null) {
        effectivity.setStartDate(fromDate);
        effectivity.setEndDate(null);
      }
      else {
        effectivity.setStartDate(fromDate);
        effectivity.setEndDate(thruDate);

        _validateDaterRangeEffectivity(effectivity);
      }
      newLink.addEffectivity(effectivity);
    }
    // The new link is saved and flushed together with the effectivity just attached to it.
    daoHelper.persistableDao().saveAndFlush(newLink);

    return newLink;
  }

  /**
   * Checks each range against all the others: the shape of the current range (open start, open end
   * or bounded) picks which rule applies.
   */
  private void _validateEffectivities(List<DateRangeEffectivity> effectivities)
      throws VLEffectivityDateRangeValidationException {
    int index = 0;
    for(DateRangeEffectivity effectivity : effectivities) {
      // Removal is by position on a copy, so only the current entry is excluded, even when another
      // entry is equal to it.
      List<DateRangeEffectivity> tocheckList = new ArrayList<>(effectivities);
      tocheckList.remove(index);

      if(effectivity.getStartDate() == null) {
        _validateThatAllStartDatesIsAfter(effectivity.getEndDate(), tocheckList);
      }
      else if(effectivity.getEndDate() == null) {
        _validateThatAllEndDatesIsBefore(effectivity.getStartDate(), tocheckList);
      }
      else {
        _validateThatRangeIsValid(effectivity.getStartDate(), effectivity.getEndDate(),
            tocheckList);
      }

      index++;
    }
  }

  /**
   * A bounded range is valid against another only if it lies wholly before that range's start or
   * wholly after its end, with strict comparisons. Example: 10 Jan–20 Jan passes against 25 Jan–5
   * Feb, but fails against 15 Jan–30 Jan.
   */
  private void _validateThatRangeIsValid(Date startDate, Date endDate,
      List<DateRangeEffectivity> effectivities) throws VLEffectivityDateRangeValidationException {
    for(DateRangeEffectivity effectivity : effectivities) {
      // A side that is null on the other range cannot satisfy its clause. Example: against an
      // open-start range ending 5 Jan, 10 Jan–20 Jan passes through the second clause.
      boolean valid =
          ((effectivity.getStartDate() != null
              && startDate.before(effectivity.getStartDate())
              && endDate.before(effectivity.getStartDate()))
              || (effectivity.getEndDate() != null
                  && startDate.after(effectivity.getEndDate())
                  && endDate.after(effectivity.getEndDate())));

      if(!valid) {
        throw new VLEffectivityDateRangeValidationException(
            "Effectivity start date and end date must be after or before : "
                + effectivity.getStartDate());
      }
    }


  }

  /**
   * For a range with an open start, every other range needs a start that is not before this end,
   * so a second open-start range always fails; an equal date passes.
   */
  private void _validateThatAllStartDatesIsAfter(Date endDate,
      List<DateRangeEffectivity> effectivities) throws VLEffectivityDateRangeValidationException {

    for(DateRangeEffectivity effectivity : effectivities) {

      if(effectivity.getStartDate() == null || effectivity.getStartDate().before(endDate)) {
        throw new VLEffectivityDateRangeValidationException(
            "Effectivity start date must be after : " + endDate);
      }
    }
  }

  /**
   * For a range with an open end: every other end must not be after its start. An equal date is
   * allowed.
   */
  private void _validateThatAllEndDatesIsBefore(Date startDate,
      List<DateRangeEffectivity> effectivities) throws VLEffectivityDateRangeValidationException {


    for(DateRangeEffectivity effectivity : effectivities) {
      // Example: an open range from 1 Apr passes against another range ending 1 Apr, but fails
      // against one ending 2 Apr.
      if(effectivity.getEndDate() == null || effectivity.getEndDate().after(startDate)) {
        throw new VLEffectivityDateRangeValidationException(
            "Effectivity end date must be before : " + startDate);
      }
    }

  }
}
