package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name. The data binding compiler writes it for each
 * app: it joins the app's own mapper, which knows the app's data binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new io.pridevia.pridevia.DataBinderMapperImpl());
  }
}
