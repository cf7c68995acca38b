-- Prompt-word tables read by PromptWordCacheNew and PromptWordItemCache.
CREATE TABLE IF NOT EXISTS T_INT_PROMPTWORDTRAN_L (
    fresid VARCHAR(255) NOT NULL,
    flocaleid VARCHAR(20) NOT NULL,
    ftranslation VARCHAR(4000),
    fprojectnumber VARCHAR(255) NOT NULL
);
CREATE TABLE IF NOT EXISTS T_INT_PROMPTWORDTRAN_TERM (
    fresid VARCHAR(255) NOT NULL,
    flocaleid VARCHAR(20) NOT NULL,
    ftranslation VARCHAR(4000),
    fprojectnumber VARCHAR(255) NOT NULL
);
CREATE TABLE IF NOT EXISTS t_cts_termproject (
    fnumber VARCHAR(255) NOT NULL,
    fenable CHAR(1) NOT NULL
);
