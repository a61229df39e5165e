package jdk19

/**
 * The major Java version of the running VM, read from "java.specification.version" ("1.8" is 8,
 * "17" is 17); null when the property is missing or is not such a version (Android reports "0.9").
 */
object JdkVersion {

    val version: Int? = parse(System.getProperty("java.specification.version"))

    fun parse(spec: String?): Int? {
        if (spec == null) {
            return null
        }
        val parts = spec.split('.')
        val first = parts[0].toIntOrNull() ?: return null
        return when {
            first == 1 -> parts.getOrNull(1)?.toIntOrNull()
            first >= 2 -> first
            else -> null
        }
    }
}
