/*
 * Holds a fixed table pairing three-letter codes with display names and looks entries up in either
 * direction. The shared countries array is built once when the object is first used. Each entry is
 * a CountryCode that keeps its code and name as given: equality and hashing use both fields,
 * ordering uses only the name, and the string form is the name. getCodeByName and getNameByCode
 * walk the array from start to end, compare strings exactly, and return the first match, or null
 * when the input is null or nothing matches.
 */
package app.util

import java.util.Objects

/**
 * As a Kotlin object this is a single shared instance, so every caller reads the same countries
 * array and the lookups need no setup call.
 */
object CountryCodes {

    /**
     * Entries are not strictly alphabetical by code or by name, so a sorted list needs an explicit
     * sort, for example via CountryCode's compareTo. The lookups scan this array in its declared
     * order, so if a code or name ever appears twice, the earlier entry wins. The val fixes only
     * the reference; the elements of an Array can still be replaced by index, and any replacement
     * changes both lookups.
     */
    val countries = arrayOf(
        CountryCode("AND", "Andorra"),
        CountryCode("ARE", "United Arab Emirates"),
        CountryCode("AFG", "Afghanistan"),
        CountryCode("ATG", "Antigua and Barbuda"),
        CountryCode("AIA", "Anguilla"),
        CountryCode("ALB", "Albania"),
        CountryCode("ARM", "Armenia"),
        CountryCode("ANT", "Netherlands Antilles"),
        CountryCode("AGO", "Angola"),
        CountryCode("ATA", "Antarctica"),
        CountryCode("ARG", "Argentina"),
        CountryCode("ASM", "American Samoa"),
        CountryCode("AUT", "Austria"),
        CountryCode("AUS", "Australia"),
        CountryCode("ABW", "Aruba"),
        CountryCode("ALA", "Aland Islands"),
        CountryCode("AZE", "Azerbaijan"),
        CountryCode("BIH", "Bosnia and Herzegovina"),
        CountryCode("BRB", "Barbados"),
        CountryCode("BGD", "Bangladesh"),
        CountryCode("BEL", "Belgium"),
        CountryCode("BFA", "Burkina Faso"),
        CountryCode("BGR", "Bulgaria"),
        CountryCode("BHR", "Bahrain"),
        CountryCode("BDI", "Burundi"),
        CountryCode("BEN", "Benin"),
        CountryCode("BLM", "Saint Barthelemy"),
        CountryCode("BMU", "Bermuda"),
        CountryCode("BRN", "Brunei"),
        CountryCode("BOL", "Bolivia"),
        CountryCode("BES", "Bonaire, Saint Eustatius and Saba"),
        CountryCode("BRA", "Brazil"),
        CountryCode("BHS", "Bahamas"),
        CountryCode("BTN", "Bhutan"),
        CountryCode("BVT", "Bouvet Island"),
        CountryCode("BWA", "Botswana"),
        CountryCode("BLR", "Belarus"),
        CountryCode("BLZ", "Belize"),
        CountryCode("CAN", "Canada"),
        CountryCode("CCK", "Cocos Islands"),
        CountryCode("COD", "Democratic Republic of the Congo"),
        CountryCode("CAF", "Central African Republic"),
        CountryCode("COG", "Republic of the Congo"),
        CountryCode("CHE", "Switzerland"),
        CountryCode("CIV", "Ivory Coast"),
        CountryCode("COK", "Cook Islands"),
        CountryCode("CHL", "Chile"),
        CountryCode("CMR", "Cameroon"),
        CountryCode("CHN", "China"),
        CountryCode("COL", "Colombia"),
        CountryCode("CRI", "Costa Rica"),
        CountryCode("SCG", "Serbia and Montenegro"),
        CountryCode("CUB", "Cuba"),
        CountryCode("CPV", "Cape Verde"),
        CountryCode("CUW", "Curacao"),
        CountryCode("CXR", "Christmas Island"),
        CountryCode("CYP", "Cyprus"),
        CountryCode("CZE", "Czech Republic"),
        CountryCode("DEU", "Germany"),
        CountryCode("DJI", "Djibouti"),
        CountryCode("DNK", "Denmark"),
        CountryCode("DMA", "Dominica"),
        CountryCode("DOM", "Dominican Republic"),
        CountryCode("DZA", "Algeria"),
        CountryCode("ECU", "Ecuador"),
        CountryCode("EST", "Estonia"),
        CountryCode("EGY", "Egypt"),
        CountryCode("ESH", "Western Sahara"),
        CountryCode("ERI", "Eritrea"),
        CountryCode("ESP", "Spain"),
        CountryCode("ETH", "Ethiopia"),
        CountryCode("FIN", "Finland"),
        CountryCode("FJI", "Fiji"),
        CountryCode("FLK", "Falkland Islands"),
        CountryCode("FSM", "Micronesia"),
        CountryCode("FRO", "Faroe Islands"),
        CountryCode("FRA", "France"),
        CountryCode("GAB", "Gabon"),
        CountryCode("GBR", "United Kingdom"),
        CountryCode("GRD", "Grenada"),
        CountryCode("GEO", "Georgia"),
        CountryCode("GUF", "French Guiana"),
        CountryCode("GGY", "Guernsey"),
        CountryCode("GHA", "Ghana"),
        CountryCode("GIB", "Gibraltar"),
        CountryCode("GRL", "Greenland"),
        CountryCode("GMB", "Gambia"),
        CountryCode("GIN", "Guinea"),
        CountryCode("GLP", "Guadeloupe"),
        CountryCode("GNQ", "Equatorial Guinea"),
        CountryCode("GRC", "Greece"),
        CountryCode("SGS", "South Georgia and the South Sandwich Islands"),
        CountryCode("GTM", "Guatemala"),
        CountryCode("GUM", "Guam"),
        CountryCode("GNB", "Guinea-Bissau"),
        CountryCode("GUY", "Guyana"),
        CountryCode("HKG", "Hong Kong"),
        CountryCode("HMD", "Heard Island and McDonald Islands"),
        CountryCode("HND", "Honduras"),
        CountryCode("HRV", "Croatia"),
        CountryCode("HTI", "Haiti"),
        CountryCode("HUN", "Hungary"),
        CountryCode("IDN", "Indonesia"),
        CountryCode("IRL", "Ireland"),
        CountryCode("ISR", "Israel"),
        CountryCode("IMN", "Isle of Man"),
        CountryCode("IND", "India"),
        CountryCode("IOT", "British Indian Ocean Territory"),
        CountryCode("IRQ", "Iraq"),
        CountryCode("IRN", "Iran"),
        CountryCode("ISL", "Iceland"),
        CountryCode("ITA", "Italy"),
        CountryCode("JEY", "Jersey"),
        CountryCode("JAM", "Jamaica"),
        CountryCode("JOR", "Jordan"),
        CountryCode("JPN", "Japan"),
        CountryCode("KEN", "Kenya"),
        CountryCode("KGZ", "Kyrgyzstan"),
        CountryCode("KHM", "Cambodia"),
        CountryCode("KIR", "Kiribati"),
        CountryCode("COM", "Comoros"),
        CountryCode("KNA", "Saint Kitts and Nevis"),
        CountryCode("PRK", "North Korea"),
        CountryCode("KOR", "South Korea"),
        CountryCode("KWT", "Kuwait"),
        CountryCode("CYM", "Cayman Islands"),
        CountryCode("KAZ", "Kazakhstan"),
        CountryCode("LAO", "Laos"),
        CountryCode("LBN", "Lebanon"),
        CountryCode("LCA", "Saint Lucia"),
        CountryCode("LIE", "Liechtenstein"),
        CountryCode("LKA", "Sri Lanka"),
        CountryCode("LBR", "Liberia"),
        CountryCode("LSO", "Lesotho"),
        CountryCode("LTU", "Lithuania"),
        CountryCode("LUX", "Luxembourg"),
        CountryCode("LVA", "Latvia"),
        CountryCode("LBY", "Libya"),
        CountryCode("MAR", "Morocco"),
        CountryCode("MCO", "Monaco"),
        CountryCode("MDA", "Moldova"),
        CountryCode("MNE", "Montenegro"),
        CountryCode("MAF", "Saint Martin"),
        CountryCode("MDG", "Madagascar"),
        CountryCode("MHL", "Marshall Islands"),
        CountryCode("MKD", "Macedonia"),
        CountryCode("MLI", "Mali"),
        CountryCode("MMR", "Myanmar"),
        CountryCode("MNG", "Mongolia"),
        CountryCode("MAC", "Macao"),
        CountryCode("MNP", "Northern Mariana Islands"),
        CountryCode("MTQ", "Martinique"),
        CountryCode("MRT", "Mauritania"),
        CountryCode("MSR", "Montserrat"),
        CountryCode("MLT", "Malta"),
        CountryCode("MUS", "Mauritius"),
        CountryCode("MDV", "Maldives"),
        CountryCode("MWI", "Malawi"),
        CountryCode("MEX", "Mexico"),
        CountryCode("MYS", "Malaysia"),
        CountryCode("MOZ", "Mozambique"),
        CountryCode("NAM", "Namibia"),
        CountryCode("NCL", "New Caledonia"),
        CountryCode("NER", "Niger"),
        CountryCode("NFK", "Norfolk Island"),
        CountryCode("NGA", "Nigeria"),
        CountryCode("NIC", "Nicaragua"),
        CountryCode("NLD", "Netherlands"),
        CountryCode("NOR", "Norway"),
        CountryCode("NPL", "Nepal"),
        CountryCode("NRU", "Nauru"),
        CountryCode("NIU", "Niue"),
        CountryCode("NZL", "New Zealand"),
        CountryCode("OMN", "Oman"),
        CountryCode("PAN", "Panama"),
        CountryCode("PER", "Peru"),
        CountryCode("PYF", "French Polynesia"),
        CountryCode("PNG", "Papua New Guinea"),
        CountryCode("PHL", "Philippines"),
        CountryCode("PAK", "Pakistan"),
        CountryCode("POL", "Poland"),
        CountryCode("SPM", "Saint Pierre and Miquelon"),
        CountryCode("PCN", "Pitcairn"),
        CountryCode("PRI", "Puerto Rico"),
        CountryCode("PSE", "Palestinian Territory"),
        CountryCode("PRT", "Portugal"),
        CountryCode("PLW", "Palau"),
        CountryCode("PRY", "Paraguay"),
        CountryCode("QAT", "Qatar"),
        CountryCode("REU", "Reunion"),
        CountryCode("ROU", "Romania"),
        CountryCode("SRB", "Serbia"),
        CountryCode("RUS", "Russia"),
        CountryCode("RWA", "Rwanda"),
        CountryCode("SAU", "Saudi Arabia"),
        CountryCode("SLB", "Solomon Islands"),
        CountryCode("SYC", "Seychelles"),
        CountryCode("SDN", "Sudan"),
        CountryCode("SWE", "Sweden"),
        CountryCode("SGP", "Singapore"),
        CountryCode("SHN", "Saint Helena"),
        CountryCode("SVN", "Slovenia"),
        CountryCode("SJM", "Svalbard and Jan Mayen"),
        CountryCode("SVK", "Slovakia"),
        CountryCode("SLE", "Sierra Leone"),
        CountryCode("SMR", "San Marino"),
        CountryCode("SEN", "Senegal"),
        CountryCode("SOM", "Somalia"),
        CountryCode("SUR", "Suriname"),
        CountryCode("SSD", "South Sudan"),
        CountryCode("STP", "Sao Tome and Principe"),
        CountryCode("SLV", "El Salvador"),
        CountryCode("SXM", "Sint Maarten"),
        CountryCode("SYR", "Syria"),
        CountryCode("SWZ", "Swaziland"),
        CountryCode("TCA", "Turks and Caicos Islands"),
        CountryCode("TCD", "Chad"),
        CountryCode("ATF", "French Southern Territories"),
        CountryCode("TGO", "Togo"),
        CountryCode("THA", "Thailand"),
        CountryCode("TJK", "Tajikistan"),
        CountryCode("TKL", "Tokelau"),
        CountryCode("TLS", "East Timor"),
        CountryCode("TKM", "Turkmenistan"),
        CountryCode("TUN", "Tunisia"),
        CountryCode("TON", "Tonga"),
        CountryCode("TUR", "Turkey"),
        CountryCode("TTO", "Trinidad and Tobago"),
        CountryCode("TUV", "Tuvalu"),
        CountryCode("TWN", "Taiwan"),
        CountryCode("TZA", "Tanzania"),
        CountryCode("UKR", "Ukraine"),
        CountryCode("UGA", "Uganda"),
        CountryCode("UMI", "United States Minor Outlying Islands"),
        CountryCode("USA", "United States"),
        CountryCode("URY", "Uruguay"),
        CountryCode("UZB", "Uzbekistan"),
        CountryCode("VAT", "Vatican"),
        CountryCode("VCT", "Saint Vincent and the Grenadines"),
        CountryCode("VEN", "Venezuela"),
        CountryCode("VGB", "British Virgin Islands"),
        CountryCode("VIR", "U.S. Virgin Islands"),
        CountryCode("VNM", "Vietnam"),
        CountryCode("VUT", "Vanuatu"),
        CountryCode("WLF", "Wallis and Futuna"),
        CountryCode("WSM", "Samoa"),
        CountryCode("XKX", "Kosovo"),
        CountryCode("YEM", "Yemen"),
        CountryCode("MYT", "Mayotte"),
        CountryCode("ZAF", "South Africa"),
        CountryCode("ZMB", "Zambia"),
        CountryCode("ZWE", "Zimbabwe"),
    )

    /**
     * Pairs one code with one name. The fields are private and nothing in the class assigns them
     * after construction, so an entry keeps its values and its hash stays stable while it sits in
     * a HashSet or serves as a map key. Implementing Comparable<Any> lets compareTo accept an
     * argument of any type.
     */
    class CountryCode(private var code: String, private var name: String) : Comparable<Any> {
        fun getCode(): String = code
        fun getName(): String = name

        // Two entries are equal only when both code and name match. For example,
        // CountryCode("DEU", "Germany") equals another CountryCode("DEU", "Germany"), but not
        // CountryCode("DEU", "Deutschland"). A value of any other type is never equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CountryCode) return false
            return this.code == other.code && this.name == other.name
        }

        // Orders entries by name only, using String.compareTo, which compares UTF-16 character
        // values one position at a time. For example, "Albania" against "Algeria" first differs at
        // 'b' (98) versus 'g' (103), so the result is negative and Albania sorts first. Because
        // the comparison is case-sensitive, any uppercase first letter sorts before any lowercase
        // one. Two entries with the same name but different codes compare as 0 even though equals
        // reports them unequal.
        override fun compareTo(other: Any): Int {
            if (other is CountryCode) {
                if (this.name != null) {
                    return this.name.compareTo(other.name)
                }
            }
            // Any argument that is not a CountryCode lands here and gets -1, so this entry reports
            // itself as smaller than any value of another type.
            return -1
        }

        // Hashes the same two fields that equals compares, so equal entries always produce equal
        // hash codes, as hash-based collections require.
        override fun hashCode(): Int = Objects.hash(code, name)
        // Returns only the name, so string templates, logging and any list that shows items
        // through toString display the country name rather than the code.
        override fun toString(): String = name
    }

    /**
     * Looks up the code for a display name. The match is exact and case-sensitive with no
     * trimming: "Germany" returns "DEU", while "germany" or "Germany " returns null. A null
     * argument skips the scan and returns null straight away. Each call is a linear scan of the
     * whole table in the worst case, so callers that need many lookups may want to build a map
     * from countries once.
     */
    fun getCodeByName(name: String?): String? {
        if (name != null) {
            // Walks the array in declared order, which is why the first entry with a given name
            // decides the result.
            for (country in countries) {
                if (name == country.getName()) {
                    // Returns as soon as a name matches, so later entries are never checked.
                    return country.getCode()
                }
            }
        }
        // Reached both for a null argument and for a name that appears nowhere in the table; the
        // caller cannot tell the two apart from the result.
        return null
    }

    /**
     * Mirrors getCodeByName in the other direction: "DEU" returns "Germany", but "deu" or "DE"
     * returns null because the match is exact and case-sensitive against the three-letter code.
     * Each call scans linearly, and a null argument returns null without scanning.
     */
    fun getNameByCode(code: String?): String? {
        if (code != null) {
            for (country in countries) {
                // Matches the stored code exactly. The table holds SCG next to SRB and MNE as
                // separate entries, so each of those codes maps back to its own name.
                if (code == country.getCode()) {
                    return country.getName()
                }
            }
        }
        // Returned for a null argument as well as for an unknown code, so callers must handle null
        // either way.
        return null
    }
}
