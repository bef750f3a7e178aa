package io.github.renbetra.core.model.api.typed;

/**
 * The factory to create a new TypeInfo.
 */
public class TypeInfoFactory {

   
	/** 
	* Creates a new instance from the given type and automatically link them.
	* 
	* @param type the concrete type to be represented
	* @return the right instance
	*/
   public static TypeInfo createTypeInfo(Type type) {
      // Only the type is set. Any other TypeInfo state keeps its constructor defaults.
      TypeInfo typeInfo = new TypeInfo();
      typeInfo.setType(type);
      return typeInfo;
   }
}
