/*
 * Bundles a task name and its info with an optional info source and an optional module config.
 */
package com.dalveren.hamster.base.apm.api.task

import com.dalveren.hamster.base.apm.api.config.module.common.ModuleConfig
import com.dalveren.hamster.base.apm.api.info.ApmInfo
import com.dalveren.hamster.base.apm.api.info.InfoSource

class ApmTask(val name: String, val info: ApmInfo, val extra: InfoSource?, val config: ModuleConfig?)
