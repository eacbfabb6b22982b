package com.lanvirel

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.aldazo.dialogs.SetttingSecurityDialog
import com.lanvirel.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ScreensTest : ServerTest() {

    private fun Fragment.texts(row: Int, vararg ids: Int): List<List<String>> =
        requireView().findViewById<RecyclerView>(row).rows().map { view -> ids.map { view.findViewById<TextView>(it).text.toString() } }

    @Test
    fun alertsListTheDateAndMessage() {
        val screen = openScreen(R.id.alert)
        waitUntil { screen.requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter != null }
        val rows = screen.texts(R.id.mRecyclerView, R.id.tvNDate, R.id.tvNMessage)
        assertEquals(3, rows.size)
        assertTrue(rows[0][0].matches(Regex("\\d{4}-\\d{2}-\\d{2}")))
        assertTrue(rows.any { it[1] == "Truck 1 crossed 80 km/h" })
    }

    @Test
    fun settingsAskForTheSecurityPasswordThenSetTheEngine() {
        val screen = openScreen(R.id.settings)
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<SetttingSecurityDialog>().single().requireView()
        dialog.findViewById<EditText>(R.id.tvSPassword).setText("123456")
        dialog.findViewById<Button>(R.id.btnSSave).performClick()
        assertEquals("Please Enter Correct Password", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.tvSPassword).setText("demo123")
        dialog.findViewById<Button>(R.id.btnSSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.childFragmentManager.fragments.none { it is SetttingSecurityDialog })

        val rows = screen.requireView().findViewById<RecyclerView>(R.id.mRecyclerView).rows()
        assertEquals(listOf("Truck 1", "Car 2"), rows.map { it.findViewById<TextView>(R.id.tvSVehicleName).text.toString() })
        rows[1].findViewById<Button>(R.id.tvStatusOn).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Car 2 Engine ON" }
    }

    @Test
    fun closingTheSecurityDialogGoesToTheControlPanel() {
        val screen = openScreen(R.id.settings)
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<SetttingSecurityDialog>().single()
        dialog.requireView().findViewById<Button>(R.id.ivSClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.ControlPanelFragment, screen.requireActivity().findNavController(R.id.nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun profileShowsTheFirstDeviceAndTheChosenOne() {
        val view = openScreen(R.id.profile).requireView()
        val fields = listOf(R.id.Pemail, R.id.phone_number, R.id.imei, R.id.tv_sim_number, R.id.tv_expiry_date)
        assertEquals(listOf("demo@example.com", "9000000001", "864502030022263", "8991000000000000001", "2027-12-31"),
            fields.map { view.findViewById<TextView>(it).text.toString() })
        view.findViewById<TextView>(R.id.tv_vahicle_choose).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        assertEquals("Car 2", view.findViewById<TextView>(R.id.tv_vahicle_choose).text.toString())
        assertEquals("864502030022264", view.findViewById<TextView>(R.id.imei).text.toString())
    }

    @Test
    fun changePasswordChecksTheFieldsThenShowsTheServersAnswer() {
        val view = openScreen(R.id.change_password).requireView()
        fun submit(current: String, new: String, confirm: String) {
            view.findViewById<EditText>(R.id.currentPswd).setText(current)
            view.findViewById<EditText>(R.id.NewPassword).setText(new)
            view.findViewById<EditText>(R.id.confirmPasword).setText(confirm)
            view.findViewById<Button>(R.id.changePassword).performClick()
        }
        submit("", "a", "a")
        assertEquals("Please Enter Current Password", ShadowToast.getTextOfLatestToast())
        submit("demo123", "new1", "new2")
        assertEquals("New Password and Confirm Password does not match!", ShadowToast.getTextOfLatestToast())
        submit("wrong", "new1", "new1")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Old password is incorrect" }
        submit("demo123", "new1", "new1")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Password changed successfully" }
        TrackingServer.restart()
    }

    @Test
    fun noticeListShowsFourRows() {
        val activity = openMain()
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.NoticeListFragment)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, activity.currentScreen().requireView().findViewById<RecyclerView>(R.id.mRecyclerView).rows().size)
    }
}
