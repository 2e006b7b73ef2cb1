package com.dalveren.hamster.base.apm.api.module

/**
 * Creates a named module on demand; dispatchType says where it is started.
 */
class ApmModuleFactory(
    val name: String,
    val dispatchType: DispatchType,
    private val creator: (ModuleProperty) -> ApmModule
) {
    /**
     * Each call builds a new module, and nothing is cached.
     */
    fun create(): ApmModule = creator(ModuleProperty(name, dispatchType))
}
