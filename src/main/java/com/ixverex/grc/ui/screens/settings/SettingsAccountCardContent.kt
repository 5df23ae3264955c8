/*
 * Renders the account card body: the current username from settings, an editable optional login
 * endpoint, and a sign-out button. Every change goes through vm.updateSettings with a copied
 * UserSettings, so what shows here follows settings.value on the next recomposition.
 */
package com.ixverex.grc.ui.screens.settings

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverex.grc.data.settings.UserSettings
import com.ixverex.grc.ui.GrcViewModel

@Composable
internal fun ColumnScope.SettingsAccountCardContent(
    vm: GrcViewModel,
    context: Context,
    settings: State<UserSettings>
) {
    // A blank username, as the sign-out button below leaves it, shows as "Not signed in".
    val username = settings.value.loggedInUsername.ifBlank { "Not signed in" }
    Text(
        "Signed in as $username",
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium
    )
    Spacer(Modifier.height(8.dp))
    // The field is controlled: its value comes only from settings, and each keystroke is written
    // straight back, so typed text appears only once the updated settings state is read again.
    OutlinedTextField(
        value = settings.value.loginEndpoint,
        onValueChange = { vm.updateSettings { s -> s.copy(loginEndpoint = it) } },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Login API endpoint (optional)") },
        singleLine = true
    )
    Spacer(Modifier.height(10.dp))
    // Sign-out resets isLoggedIn and loggedInUsername in one copy; clearing the name is what makes
    // the label above switch to "Not signed in".
    OutlinedButton(
        onClick = {
            // Clears the stored login state; the login screen only returns after a restart
            vm.updateSettings { s -> s.copy(isLoggedIn = false, loggedInUsername = "") }
            Toast.makeText(context, "Signed out. Restart the app to return to login.", Toast.LENGTH_SHORT).show()
        },
        modifier = Modifier.fillMaxWidth()
    ) { Text("Sign out") }
    Spacer(Modifier.height(6.dp))
    Text(
        "After signing out, close and reopen the app to require login again.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelSmall
    )
}
