/*
 * Six plain constants, with no fields or methods of their own.
 */
package com.talvetor.palmHospital.patientconsult;

/**
 * Constants in declared order from FIVE_MINUTE to YEAR; ordinal() follows this order.
 */
public enum ConsultDetailTimeFlag {
        FIVE_MINUTE, DAY, YESTERDAY, ANTEAYER, LAST_YEAR, YEAR
    }
