/*
 * Static entry points that pass a Transformer, alone or with FactoryOptions, to Factories and
 * return its CountryResult.
 */
package app.factory;

import app.functional.Transformer;

public final class DefaultFactory extends OptionElement {
    
    
    public static CountryResult create(Transformer code) {
        
        return Factories.create(code);
        
    }
    
    public static CountryResult createWithOptions(FactoryOptions options,Transformer code) {
        
        return Factories.withOptions(options, code);
        
    }
    
}
