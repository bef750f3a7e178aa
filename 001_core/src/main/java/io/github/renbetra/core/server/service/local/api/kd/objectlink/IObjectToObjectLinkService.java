/*
 * Declares queries and updates over links between two persistable objects, where each link has a
 * role A end and a role B end addressed by id strings. Lookups run in both directions: given role
 * B, the roleA methods return matching links or the role A objects, and given role A, the roleB
 * methods do the same for the other end. Most lookups come as a List overload and a PageResult
 * overload taking a PageRequest. Several narrow results by a Container, an includeInactive flag, a
 * target Type, or a date or date range for effective links. Only createLink and deleteLinkBetween
 * declare checked exceptions.
 */
package io.github.renbetra.core.server.service.local.api.kd.objectlink;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.Date;
import java.util.List;

/**
 * The link type is passed as a Class argument; generic methods bind T to it, so List results come
 * back typed as that link class, while PageResult results carry no element type. In roleAsOf, U is
 * tied to the link's first type argument. In roleBsOf, U is not tied to the link type, so the
 * caller's target type decides it.
 */
public interface IObjectToObjectLinkService
{

	
    /**
     * 
     * @param container
     * @param link
     * @param roleA
     * @param roleB
     */
    void createLink(Container container, Class link, String roleA, String roleB) throws VLVetoException;

    <T extends ObjectToObjectLink<?, ?>> T linkBetween(String whereRoleAId, Class<T> link, String whereRoleBId);


    <T extends ObjectToObjectLink<?, ?>> List<T> linksBetween(String whereRoleAId, Class<T> link, List<String> whereRoleBIds);

    /**
     * 
     * @param whereRoleAId
     * @param link
     * @param whereRoleBIds
     * @param atDate
     * @return
     */
    <T extends ObjectToObjectLink<?, ?>> List<T> linksBetween(String whereRoleAId, Class<T> link, List<String> whereRoleBIds, Date atDate);


    <T extends ObjectToObjectLink<?, ?>> List<T> roleALinksOf(String roleB, Class<T> link);

    /**
     * Does roleA has a link
     * 
     * @param roleB
     * @param link
     * @return
     */
    <T extends ObjectToObjectLink<?, ?>> boolean hasRoleA(String roleB, Class<T> link);


    <T extends ObjectToObjectLink<?, ?>> PageResult roleALinksOf(String roleB, Class<T> link, PageRequest pageRequest);

    <T extends ObjectToObjectLink<U, ?>, U extends Persistable> List<U> roleAsOf(String roleB, Class<T> link);


    <T extends ObjectToObjectLink<U, ?>, U extends  Persistable> PageResult roleAsOf(String roleB, Class<T> link, PageRequest pageRequest);

    <T extends ObjectToObjectLink<?, ?>> PageResult roleAEffectiveBetweenDate(String roleB, Class<T> link,
            Date dateBetweenStart, Date dateBetweenEnd, PageRequest pageRequest);

    <T extends ObjectToObjectLink<?, ?>> List<T> roleAEffectiveBetweenDate(String roleB, Class<T> link,
            Date dateBetweenStart, Date dateBetweenEnd);

    <T extends ObjectToObjectLink<?, ?>> List<T> roleBLinksOf(String roleA, Class<T> link);

    <T extends ObjectToObjectLink<?, ?>> List<T> roleBLinksOf(String whereRoleA, Class<T> link, Container container, boolean includeInactive);

    <T extends ObjectToObjectLink<?, ?>, U extends Persistable> List<U> roleBsOf(String roleA, Class<T> link);
    
    <T extends ObjectToObjectLink<?, ?>, U extends Persistable> List<U> roleBsOf(String roleA, Class<T> link, Container container, boolean includeInactive);

    <T extends ObjectToObjectLink<?, ?>, U extends Persistable> PageResult roleBsOf(String roleA, Class<T> link, PageRequest pageRequest);


    <T extends ObjectToObjectLink<?, ?>, U extends  Persistable> PageResult roleBsOf(String roleA, Class<T> link, PageRequest pageRequest, Container container, boolean includeInactive);
    
    <T extends ObjectToObjectLink<?, ?>> List<T> roleBLinksOf(String roleA, Class<T> whereRoleALinkType, Type whereRoleBType);

    /**
     * roleB = require # roleA use # linkType
     * 
     * @param roleA
     * @param linkType
     * @param pageReq
     * @return
     */
    <T extends ObjectToObjectLink<?, ?>> PageResult roleBLinksOf(String roleA, Class<T> linkType,
            PageRequest pageReq);

    <T extends ObjectToObjectLink<?, ?>> PageResult roleBEffectiveBetweenDate(String roleA, Class<T> linkType,
            Date dateBetweenStart, Date dateBetweenEnd, PageRequest pageRequest);

    <T extends ObjectToObjectLink<?, ?>> PageResult filteredRoleBOf(String whereRoleA,
            Class<T> linkType, Class criterionType, PageRequest ph);

    <T extends ObjectToObjectLink<?, ?>> List<T> roleBEffectiveBetweenDate(String whereRoleAId, Class<T> link,
            Date dateBetweenStart, Date dateBetweenEnd);

    /**
     * 
     * @param roleA
     * @param linkClass
     * @return
     */
    long countRoleBs(Persistable roleA, Class linkClass);
    
    
    <T extends ObjectToObjectLink<?, ?>> List<T> navigateRoleBLinks(String roleA, Class<T> linkClass, Type targetType);

    /**
     * Takes role A, then the link class, then role B, the same argument order as linkBetween.
     * Unlike the lookups, it declares VLException.
     */
    void deleteLinkBetween(String roleA, Class linkClass, String roleB) throws VLException;
}
