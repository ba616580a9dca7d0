/*
 * Reads device identity, network address and fingerprint capability from Android system services.
 * The object holds no state, so each function queries the platform again on every call.
 * getActiveIpAddress picks its address source from the type of the connected network: for Wi-Fi it
 * formats the address reported by WifiManager, and for mobile it scans network interfaces for an
 * IPv4 address.
 */
package app.deeplink

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.text.format.Formatter
import androidx.core.content.ContextCompat
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import logging.Logger

object DeviceInfo {

    /**
     * Uppercases the first letter found at the start and after each whitespace character, leaving
     * other letters as they are; non-letters before that letter keep it pending, so "1plus one"
     * becomes "1Plus One".
     */
    private fun capitalizeWords(text: String): String {
        if (TextUtils.isEmpty(text))
            return text

        val charArray = text.toCharArray()
        var capitalize = true
        var result = ""
        for (character in charArray) {
            // continue skips the append below so the uppercased character is not added twice.
            if (capitalize && Character.isLetter(character)) {
                result += Character.toUpperCase(character)
                capitalize = false
                continue
            } else if (Character.isWhitespace(character)) {
                capitalize = true
            }
            result += character
        }
        return result
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, skipping IPv6;
     * null when none exists or enumeration throws SocketException.
     */
    private fun getLocalIpAddress(): String? {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf = en.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress)
                        if (inetAddress is Inet4Address)
                            return inetAddress.getHostAddress()
                }
            }
        } catch (ex: SocketException) {
            Logger.tag("LOG_TAG").error(ex.toString())
        }

        return null
    }

    private fun getWifiIpAddress(context: Context): String {
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The int address is unpacked byte by byte into dotted form; a value of 0 gives 0.0.0.0.
        return Formatter.formatIpAddress(wm.connectionInfo.ipAddress)
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun getModel(): String {
        return Build.MODEL
    }


    /**
     * The prefix check is case-sensitive: manufacturer "maker" with model "maker phone" gives
     * "Maker Phone", while model "Phone 2" gives "Maker Phone 2".
     */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            capitalizeWords(model)
        } else {
            capitalizeWords(manufacturer) + " " + model
        }
    }

    fun getSdkVersion(): Int {
        return Build.VERSION.SDK_INT
    }

    /**
     * Returns the Wi-Fi address, the interface address on mobile (possibly null), or an empty
     * string when neither type is connected.
     */
    fun getActiveIpAddress(context: Context): String? {
        var isWifi = false
        var isMobile = false

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (mNetwork in connectivityManager.allNetworks) {
                val networkInfo = connectivityManager.getNetworkInfo(mNetwork) ?: continue

                // Each connected network overwrites both flags, so the last connected network in
                // the list decides; Wi-Fi then mobile leaves isWifi false and isMobile true.
                if (networkInfo.isConnected) {
                    isWifi = networkInfo.typeName.equals("WIFI", ignoreCase = true)
                    isMobile = networkInfo.typeName.equals("MOBILE", ignoreCase = true)
                }
            }
        } else {
            // Devices below Lollipop enumerate NetworkInfo directly instead of Network handles.
            for (networkInfo in connectivityManager.allNetworkInfo) {
                if (networkInfo.isConnected) {
                    isWifi = networkInfo.typeName.equals("WIFI", ignoreCase = true)
                    isMobile = networkInfo.typeName.equals("MOBILE", ignoreCase = true)
                }
            }
        }
        if (isWifi)
            return getWifiIpAddress(context)
        return if (isMobile) getLocalIpAddress() else ""
    }


    /**
     * True only on API 23 or later, when the fingerprint service exists, the USE_FINGERPRINT
     * permission is granted, hardware is present and at least one fingerprint is enrolled.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun isFingerprintAvailable(context: Context): Boolean {

        if (getSdkVersion() >= android.os.Build.VERSION_CODES.M) {
            val fingerprintManager = context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager? ?: return false

            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)
                return false

            return fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints()
        }

        return false
    }
}
