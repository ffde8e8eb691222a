/*
 * An empty class with no members, state or behaviour.
 */
package li.yapp.sdk.misc

class YLBoomerangAppSettings
