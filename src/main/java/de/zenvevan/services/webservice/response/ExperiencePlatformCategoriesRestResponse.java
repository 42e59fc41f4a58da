/*
 * Carries only the status and message of the base response.
 */
package de.zenvevan.services.webservice.response;

public class ExperiencePlatformCategoriesRestResponse extends BaseRestResponse {
}
