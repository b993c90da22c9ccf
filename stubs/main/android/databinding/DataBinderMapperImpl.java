// Stand-in for the app-level android.databinding.DataBinderMapperImpl that the data-binding compiler
// generates in the application module: the merged mapper rooted at the app's own mapper
// (com.esri.navigator.DataBinderMapperImpl), which names the library modules' mappers in
// collectDependencies(). Named by class so that builds without the app module still compile.
package android.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Adds the app mapper by class name, not as an instance like the generated class, so a
        // build without it binds nothing.
        addMapper("com.esri.navigator.DataBinderMapperImpl");
    }
}
