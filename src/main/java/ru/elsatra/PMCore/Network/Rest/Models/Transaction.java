package ru.elsatra.PMCore.Network.Rest.Models;

/**
 * Response model that the REST responses hold; no field of it is read in the Java code.
 */
public class Transaction {
}
