package com.ixtefen.android.ocha.domain.interactor.slave.repo;

/**
 * Listens for pushes from the host over the slave's TCP connection.
 */
public interface SlaveRepository {
    /**
     * Pushes from the host arrive only between this call and stopListening().
     */
    void startListening();

    void stopListening();
}
