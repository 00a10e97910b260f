package com.calverex.smart.personal

import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.archer.ArcherCellInstanceManager
import com.calverex.smart.archer.ArcherConfigLoader
import com.calverex.smart.archer.api.cell.IArcherCell
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The cell table (assets/thingarchercell_config.json) after the app's start: the archer loader
 * makes a cell of every personal centre class the table names.
 */
@RunWith(RobolectricTestRunner::class)
class ArcherCellsJobTest {

    @Test
    fun everyConfiguredCellClassIsFound() {
        AppStart.launch("", 2)
        val cells = ArcherConfigLoader.getInstance().getArcherCellInfoMap().values.filter { it.name.startsWith("personal_") }
        val missing = cells.filter { ArcherCellInstanceManager.getInstance<IArcherCell>(it.clazz) == null }.map { it.clazz }
        assertEquals(emptyList<String>(), missing)
        assertEquals(14, cells.size)
    }

    companion object {
        private lateinit var server: LocalAppServer

        @JvmStatic
        @BeforeClass
        fun startServers() {
            server = LocalAppServer.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServers() = server.stop()
    }
}
